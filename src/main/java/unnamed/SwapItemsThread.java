/*
 * Loads the second list on a worker thread, puts sent in place of received in widgets, moves focus
 * to sent, and makes the screen its listener. A thrown Exception is printed. hideWait runs after
 * the try, so the wait indicator is hidden in that case too.
 */
package unnamed;

public final class SwapItemsThread extends Thread {
	private EndingScene screen;
	
	public SwapItemsThread(final EndingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		try {
			EndingScene.prepareSecond(this.screen);
			EndingScene.finishSecond(this.screen);
			this.screen.widgets.removeElement(this.screen.received);
			this.screen.widgets.addElement(this.screen.sent);
			this.screen.received.focused = false;
			this.screen.sent.focused = true;
			this.screen.sent.listener = this.screen;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		GameMain.hideWait();
	}
}
