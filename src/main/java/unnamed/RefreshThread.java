/*
 * Prepares the reorder screen's next view on a worker thread. It then puts next in place of
 * current in widgets, moves focus to next, and hides the wait indicator.
 */
package unnamed;

public final class RefreshThread extends Thread {
	private ReorderScreen screen;
	
	public RefreshThread(final ReorderScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		ReorderScreen.prepareNext(this.screen);
		ReorderScreen.prepareSwap(this.screen);
		// next is removed before being re-added, so it appears once, at the end of widgets.
		this.screen.widgets.removeElement(this.screen.next);
		this.screen.widgets.removeElement(this.screen.current);
		this.screen.widgets.addElement(this.screen.next);
		this.screen.current.focused = false;
		this.screen.next.focused = true;
		GameMain.hideWait();
	}
}
