/*
 * A dialog that commits the reorder screen when its result is 1. Other results do nothing.
 */
package unnamed;

public final class EnterAction extends Dialog {
	private ReorderScreen screen;

	public EnterAction(final ReorderScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onResult() {
		if (this.result == 1) {
			ReorderScreen.commit(this.screen);
		}
	}
}
