package unnamed;

import gamePackage.Startup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

/**
 * The game's link to the community server. Every call is an HTTP GET through
 * javax.microedition.io of <Server-URL>/<call>?sid=<session>&key=value&..., where Server-URL is an
 * app property (game.jad) and the session is the one login gave. The answer is UTF-8 text, one
 * row a line, fields separated by tabs; row 0 is {code, message}, code "0" meaning ok.
 */
public final class Connection {

	private static String title;
	private static int titleCode;
	private static String gameId;
	private static String key;
	private static boolean connected = false;
	/** The session key given by login; null when not logged in. */
	private static String sid = null;
	/** The user id given by the last login; logout keeps it, as the achievements are its. */
	private static String userId = null;

	/** The icon path is not sent: no call of the server takes it. */
	public static void init(String title, int titleCode, String gameId, String key, String iconPath) {
		Connection.title = title;
		Connection.titleCode = titleCode;
		Connection.gameId = gameId;
		Connection.key = key;
	}

	public static void setSoftKeys(int left, int right) {
		GameCanvas2.softLeftKey = left;
		GameCanvas2.softRightKey = right;
	}

	/** Introduces the game (id, key, title) to the server; connected once it answers ok. */
	public static void connect() {
		connected = isOk(request("connect", new String[] { "game", gameId, "key", key, "title", title,
				"code", String.valueOf(titleCode) }));
	}

	/** Logs in the user named by the app property Server-User. */
	public static void login() {
		String[][] rows = request("login", new String[] { "user", Startup.instance.getAppProperty("Server-User") });
		if (isOk(rows)) {
			sid = rows[1][0];
			userId = rows[1][1];
			ChallengeScreen.sessionKey = sid;
		}
	}

	/** Reads the logged-in player's name and message into GameMain.selfProfile. */
	public static void refresh() {
		String[][] rows = request("profile", new String[0]);
		if (isOk(rows)) {
			GameMain.selfProfile = new UserProfile(rows[1][1], rows[1][2]);
		}
	}

	public static boolean isConnected() {
		return connected;
	}

	public static boolean isLoggedIn() {
		return sid != null;
	}

	public static String getUserId() {
		return userId;
	}

	/**
	 * Uploads the score, with the token of the last sent challenge, which goes with this score
	 * only; true when the server took it.
	 */
	public static boolean submitScore(int score) {
		boolean taken = isOk(request("score", new String[] { "score", String.valueOf(score), "token", GameMain.token }));
		if (taken) {
			GameMain.token = null;
		}
		return taken;
	}

	public static void postScore(String userId, int score) {
		request("postScore", new String[] { "user", userId, "score", String.valueOf(score) });
	}

	/**
	 * Unlocks the achievement for the last logged-in user (a guest before any login). GameBootstrap
	 * sends them on their own thread, which may run after its logout.
	 */
	public static void unlockAchievement(String id) {
		request("achievement", new String[] { "user", userId, "id", id });
	}

	/** Ends the session; while the server cannot be reached the session stays, for a retry. */
	public static void logout() {
		if (request("logout", new String[0]) != null) {
			sid = null;
			ChallengeScreen.sessionKey = null;
		}
	}

	/** The community home (state 0) on GameCanvas2. */
	public static void openCommunity(MIDlet midlet) {
		open(midlet, 0);
	}

	/** The recommended games (state 2) on GameCanvas2. */
	public static void openRecommended(MIDlet midlet) {
		open(midlet, 2);
	}

	/**
	 * Opens the community at state. A player whom an upload logged out logs in again first, in the
	 * background as the first 是 does, so that the screen's lists load under the session.
	 */
	private static void open(final MIDlet midlet, final int state) {
		if (userId == null || isLoggedIn()) {
			GameMain.open(midlet, state);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				login();
				refresh();
				GameMain.open(midlet, state);
			}
		}).start();
	}

	/**
	 * Sends one call; params alternate key and value (a null value is sent empty). Returns the
	 * answer's rows, or null when the server cannot be reached.
	 */
	public static String[][] request(String call, String[] params) {
		StringBuffer url = new StringBuffer(Startup.instance.getAppProperty("Server-URL"));
		url.append('/').append(call).append("?sid=");
		appendEncoded(url, sid);
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=');
			appendEncoded(url, params[i + 1]);
		}
		HttpConnection http = null;
		InputStream in = null;
		try {
			http = (HttpConnection) Connector.open(url.toString());
			http.setRequestMethod(HttpConnection.GET);
			if (http.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			in = http.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return parseRows(new String(bytes.toByteArray(), "UTF-8"));
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (http != null) {
					http.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

	private static boolean isOk(String[][] rows) {
		return rows != null && "0".equals(rows[0][0]);
	}

	/** Lines become rows and tabs separate fields; the line break after the last row ends it. */
	private static String[][] parseRows(String text) {
		Vector rows = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			Vector fields = new Vector();
			int from = start;
			int tab;
			while ((tab = text.indexOf('\t', from)) >= 0 && tab < end) {
				fields.addElement(text.substring(from, tab));
				from = tab + 1;
			}
			fields.addElement(text.substring(from, end));
			String[] row = new String[fields.size()];
			fields.copyInto(row);
			rows.addElement(row);
			start = end + 1;
		}
		String[][] result = new String[rows.size()][];
		rows.copyInto(result);
		return result;
	}

	/** URL-encodes the UTF-8 bytes of the value (null as empty). */
	private static void appendEncoded(StringBuffer url, String value) {
		if (value == null) {
			return;
		}
		byte[] bytes;
		try {
			bytes = value.getBytes("UTF-8");
		} catch (IOException e) {
			bytes = value.getBytes();
		}
		String hex = "0123456789ABCDEF";
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-'
					|| b == '_' || b == '.' || b == '~') {
				url.append((char) b);
			} else {
				url.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 15));
			}
		}
	}
}
