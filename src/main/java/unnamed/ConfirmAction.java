/*
 * A dialog that runs ActionScreen's pending action on the given screen when its result is 1.
 */
package unnamed;

public final class ConfirmAction extends Dialog {
	private ActionScreen screen;
	
	public ConfirmAction(final ActionScreen scr) {
		this.screen = scr;
	}
	
	@Override
	public final void onResult() {
		if (this.result == 1) {
			ActionScreen.runAction(this.screen, ActionScreen.pendingAction);
		}
	}
}
