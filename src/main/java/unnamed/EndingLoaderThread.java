/*
 * Background thread that builds an EndingScene and sets it as the scene; any exception restores
 * GameMain.previousState, and endLoading runs in either case.
 */
package unnamed;

public final class EndingLoaderThread extends Thread {
	private GameMain game;

	public EndingLoaderThread(GameMain game) {
		this.game = game;
	}

	public final void run() {
		try {
			GameMain.setScene(new EndingScene());
		} catch (Exception e) {
			GameMain.setState(GameMain.previousState);
			e.printStackTrace();
		}
		GameMain.endLoading();
	}
}
