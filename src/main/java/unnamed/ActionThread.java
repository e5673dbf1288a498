/*
 * Runs the screen's execute on a separate thread and hides the wait indicator once it returns.
 */
package unnamed;

public final class ActionThread extends Thread {
	private ActionScreen screen;
	
	public ActionThread(final ActionScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		this.screen.execute();
		GameMain.hideWait();
	}
}
