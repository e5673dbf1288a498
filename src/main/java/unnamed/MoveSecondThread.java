package unnamed;

public final class MoveSecondThread extends Thread {
	private EndingScene screen;
	
	public MoveSecondThread(final EndingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		// Same steps as the first-list thread, but for next. The widget is out of widgets while
		// finishSecond runs.
		EndingScene.prepareSecond(this.screen);
		this.screen.widgets.removeElement(this.screen.next);
		EndingScene.finishSecond(this.screen);
		this.screen.addWidget(this.screen.next);
		this.screen.next.focused = true;
		this.screen.next.activate();
		GameMain.hideWait();
	}
}
