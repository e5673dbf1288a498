package unnamed;

public final class ResultLoaderThread extends Thread {
	private GameMain game;

	public ResultLoaderThread(GameMain game) {
		this.game = game;
	}

	public final void run() {
		try {
			GameMain.setScene(new ResultScene());
		} catch (Exception e) {
			GameMain.setState(GameMain.previousState);
			e.printStackTrace();
		}
		// Reached after success or any caught Exception, so loading ends either way.
		GameMain.endLoading();
	}
}
