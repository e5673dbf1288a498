package unnamed;

public final class MoveFirstThread extends Thread {
	private EndingScene screen;

	public MoveFirstThread(final EndingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		// received is out of widgets while finishFirst runs. It is re-added, focused and activated,
		// and hideWait comes last.
		EndingScene.prepareFirst(this.screen);
		this.screen.widgets.removeElement(this.screen.received);
		EndingScene.finishFirst(this.screen);
		this.screen.addWidget(this.screen.received);
		this.screen.received.focused = true;
		this.screen.received.activate();
		GameMain.hideWait();
	}
}
