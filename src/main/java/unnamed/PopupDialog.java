/*
 * Result 1 sets the task's pending state to 3. Any other result only pauses for 600 ms.
 */
package unnamed;

public final class PopupDialog extends Dialog {
	
	@Override
	public final void onResult() {
		if (this.result == 1) {
			GameMain.task.pendingState = 3;
			return;
		}
		try {
			Thread.sleep(600L);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
