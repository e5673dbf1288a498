/*
 * Sends the challenge with the screen's mode, trimmed duration text and session key, then hides
 * the wait indicator and acts on the reply.
 */
package unnamed;

public final class ChallengeThread extends Thread {
	private ChallengeScreen screen;
	
	public ChallengeThread(final ChallengeScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		final SendResult response = GameMain.sendChallenge(ChallengeScreen.getMode(this.screen),
				this.screen.durationInput.text.trim(), ChallengeScreen.sessionKey);
		GameMain.hideWait();
		// A null reply ends quietly. Code "0" stores the token and goes back, and "3001" opens the
		// result dialog. Any other code shows its message as an error.
		if (response == null) {
			return;
		}
		if ("0".equals(response.code)) {
			GameMain.token = response.token;
			GameMain.goBack();
			return;
		}
		if ("3001".equals(response.code)) {
			ChallengeScreen.showResultDialog(this.screen, response.message);
			return;
		}
		GameMain.showError(response.message);
	}
}
