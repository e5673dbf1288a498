package unnamed;

public final class StageTwoLoaderThread extends Thread {
	private GameMain game;

	public StageTwoLoaderThread(GameMain game) {
		this.game = game;
	}

	public final void run() {
		try {
			GameMain.setScene(new StageTwoScene());
		} catch (Exception e) {
			GameMain.setState(GameMain.previousState);
			e.printStackTrace();
		}
		// Reached after success or any caught Exception, so loading ends either way.
		GameMain.endLoading();
	}
}
