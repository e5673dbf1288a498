/*
 * Configures Connection from fixed static settings and soft-key codes. It runs connect, login and
 * refresh on a background thread. Score uploads run on their own thread and publish the outcome
 * through submitted and state. A successful submit starts one more thread that unlocks every
 * achievement whose score threshold was reached.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Static link between the game and Connection, with network work run on background
 * threads.
 */
public final class GameBootstrap {

	private static String title = "僵尸突袭-家园保卫战";
	private static int titleCode = 10386;
	private static String gameId = "YOUR_APP_ID";
	private static String licenseKey = "YOUR_SECRET_KEY";
	private static String iconPath = "/Center/icon.png";
	private static int leftSoftKey = -6, rightSoftKey = -7;
	/**
	 * Written by the upload thread and read by other threads, hence volatile.
	 */
	private static volatile boolean submitted = false;
	/**
	 * 3 while an upload is pending, 1 after a successful submit, 2 after a failed one or an
	 * exception.
	 */
	public static volatile int state = 3;

	public static void initialize() {
		Connection.init(title, titleCode, gameId, licenseKey, iconPath);
		Connection.setSoftKeys(leftSoftKey, rightSoftKey);
	}

	/**
	 * The one-second pause separates connect from login. If the sleep is interrupted, the thread
	 * still goes on to login and refresh.
	 */
	public static void startBackgroundTasks() {
		new Thread(new Runnable() {
			public final void run() {
				Connection.connect();
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException ignored) {
				}
				Connection.login();
				Connection.refresh();
			}
		}).start();
	}

	public static void openCommunity(MIDlet midlet) {
		Connection.openCommunity(midlet);
	}

	public static void openRecommended(MIDlet midlet) {
		Connection.openRecommended(midlet);
	}

	public static void uploadScore(final int score) {
		// Flags are reset before the worker starts, so readers see pending (3, false) until it
		// finishes.
		submitted = false;
		state = 3;

		Runnable task = new Runnable() {
			public final void run() {
				try {
					if (!Connection.isConnected()) {
						Connection.connect();
					}
					// When logged in, the thread also posts the score with the user id and logs
					// out, whether or not the submit succeeded. When not logged in, a failed
					// submit ends the thread without reporting.
					if (Connection.isLoggedIn()) {
						setSubmitted(Connection.submitScore(score));
						state = isSubmitted() ? 1 : 2;
						if (isSubmitted()) {
							reportScore(score);
						}
						Connection.postScore(Connection.getUserId(), score);
						Connection.logout();
						return;
					}
					setSubmitted(Connection.submitScore(score));
					state = isSubmitted() ? 1 : 2;
					if (!isSubmitted()) {
						return;
					}
					reportScore(score);
				} catch (Exception e) {
					// Any exception from the connection calls marks the upload as failed.
					state = 2;
					setSubmitted(false);
				}
			}
		};
		new Thread(task).start();
	}

	/**
	 * Each threshold is checked on its own, so a score of 2500 unlocks the four achievements for
	 * 100, 500, 1000 and 2000. It connects first if needed.
	 */
	private static void reportScoreMilestones(final int score) {
		new Thread(new Runnable() {
			public final void run() {
				if (!Connection.isConnected()) {
					Connection.connect();
				}
				if (score >= 100) {
					Connection.unlockAchievement("1848");
				}
				if (score >= 500) {
					Connection.unlockAchievement("1849");
				}
				if (score >= 1000) {
					Connection.unlockAchievement("1850");
				}
				if (score >= 2000) {
					Connection.unlockAchievement("1851");
				}
				if (score >= 3000) {
					Connection.unlockAchievement("1852");
				}
				if (score >= 4000) {
					Connection.unlockAchievement("1853");
				}
				if (score >= 5000) {
					Connection.unlockAchievement("1854");
				}
				if (score >= 6000) {
					Connection.unlockAchievement("1855");
				}
				if (score >= 7000) {
					Connection.unlockAchievement("1856");
				}
				if (score >= 8000) {
					Connection.unlockAchievement("1857");
				}
			}
		}).start();
	}

	public static void setSubmitted(boolean value) {
		submitted = value;
	}

	public static boolean isSubmitted() {
		return submitted;
	}

	/**
	 * Returns at once, because the unlocking runs on a new thread.
	 */
	public static void reportScore(int score) {
		reportScoreMilestones(score);
	}
}
