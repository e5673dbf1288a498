package unnamed;

/**
 * The server's answer to a sent challenge: its code ("0" ok, "3001" already challenged), the
 * token kept for the next score upload, and the message shown to the player.
 */
public final class SendResult {
	public String code;
	public String token;
	public String message;

	public SendResult(final String code, final String token, final String message) {
		this.code = code;
		this.token = token;
		this.message = message;
	}
}
