package unnamed;

public final class IntroLoaderThread extends Thread {
	private GameMain game;

	public IntroLoaderThread(GameMain game) {
		this.game = game;
	}

	public final void run() {
		try {
			GameMain.setScene(new IntroScene());
		} catch (Exception e) {
			GameMain.setState(GameMain.previousState);
			e.printStackTrace();
		}
		// Reached after success or any caught Exception, so loading ends either way.
		GameMain.endLoading();
	}
}
