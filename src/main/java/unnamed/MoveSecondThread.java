package unnamed;

public final class MoveSecondThread extends Thread {
	private EndingScene screen;
	
	public MoveSecondThread(final EndingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		// Same steps as the first-list thread, but for sent. The widget is out of widgets while
		// finishSecond runs.
		EndingScene.prepareSecond(this.screen);
		this.screen.widgets.removeElement(this.screen.sent);
		EndingScene.finishSecond(this.screen);
		this.screen.addWidget(this.screen.sent);
		this.screen.sent.focused = true;
		this.screen.sent.activate();
		GameMain.hideWait();
	}
}
