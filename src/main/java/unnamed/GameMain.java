package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The community's controller: the one Screen GameCanvas2 runs. Each state has its Scene, built
 * when the state is entered (by its loader thread where it has one, the wait indicator showing
 * meanwhile); the scene is updated and drawn, then the wait indicator and dialogs[1] over it.
 */
public final class GameMain extends Screen implements CommandListener {
	/** The running controller (GameCanvas2's screen). */
	public static GameMain task;
	/** dialogs[1] is the question over the scene: left soft answers 1, right soft 0. */
	public static Dialog[] dialogs = new Dialog[2];
	/** The state before the current one; -1 is the game itself. */
	public static int previousState = -1;
	private static Scene scene;
	static boolean waiting;
	private static MIDlet midlet;
	private static Display display;
	private static GameCanvas2 canvas;
	/** What was on the display when the community opened (the game's canvas). */
	private static Displayable gameScreen;
	private static final Command OK = new Command("确定", Command.OK, 1);
	private static final Command CANCEL = new Command("取消", Command.BACK, 1);
	/** The field the open TextBox edits (router().go's id). */
	private int editField;

	/**
	 * Puts GameCanvas2 on the midlet's display at state; the first call starts its loop.
	 */
	public static void open(MIDlet m, int state) {
		midlet = m;
		display = Display.getDisplay(m);
		Displayable current = display.getCurrent();
		if (!(current instanceof GameCanvas2) && !(current instanceof TextBox)) {
			gameScreen = current;
		}
		if (canvas == null) {
			canvas = new GameCanvas2(m);
			task = new GameMain();
			GameCanvas2.setScreen(task);
			new Thread(canvas).start();
		}
		scene = null;
		dialogs[1] = null;
		waiting = false;
		task.currentState = -1;
		task.pendingState = state;
		display.setCurrent(canvas);
	}

	/** Leaves the community: the game's canvas is current again. */
	public static void goBack() {
		if (display != null && gameScreen != null) {
			display.setCurrent(gameScreen);
		}
	}

	/** The MIDlet the community was opened with (platformRequest). */
	public static MIDlet midlet() {
		return midlet;
	}

	public static GameMain router() {
		return task;
	}

	public static void setScene(Scene s) {
		scene = s;
	}

	/** Goes to state s; -1 (no state before) leaves to the game. */
	public static void setState(int s) {
		if (s == -1) {
			goBack();
			return;
		}
		task.pendingState = s;
	}

	/** A loader thread is done. */
	public static void endLoading() {
		hideWait();
	}

	public static void showWait() {
		waiting = true;
	}

	public static void hideWait() {
		waiting = false;
	}

	public static void showError(String message) {
		Dialog d = new Dialog();
		d.okLabel = "确定";
		d.cancelLabel = null;
		d.setMessage(message);
		dialogs[1] = d;
	}

	/**
	 * Applies the pending state now, on the calling thread, and hides the wait indicator.
	 */
	public static void runTask() {
		int s;
		synchronized (task) {
			s = task.pendingState;
			task.pendingState = -1;
		}
		if (s != -1) {
			task.enterState(s);
			task.currentState = s;
			task.stateTicks = 0;
		}
		hideWait();
	}

	private void load(Thread loader) {
		showWait();
		loader.start();
	}

	public void tickGame(int state) {
		previousState = this.currentState;
		switch (state) {
		case 0:
			this.load(new IntroLoaderThread(this));
			break;
		case 1:
			this.load(new StageOneLoaderThread(this));
			break;
		case 2:
			this.load(new StageTwoLoaderThread(this));
			break;
		case 3:
			this.load(new ResultLoaderThread(this));
			break;
		case 4:
			this.load(new EndingLoaderThread(this));
			break;
		case 5:
			this.load(new BonusStageLoaderThread(this));
			break;
		case 6:
			setScene(new ChallengeScreen());
			break;
		case 7:
			setScene(new SearchScreen());
			break;
		case 8:
			setScene(new SearchResultScreen());
			break;
		case 9:
		case 54:
			setScene(new ActionScreen(state));
			break;
		case 10:
			setScene(new SpeechScreen());
			break;
		case 51:
			setScene(new ReorderScreen());
			break;
		default:
		}
	}

	public void stepState() {
		Dialog d = dialogs[1];
		if (d != null) {
			int key = GameCanvas2.pressedKey;
			if (key == 99 || key == 98) {
				d.result = key == 99 ? 1 : 0;
				dialogs[1] = null;
				d.onResult();
			} else {
				d.update();
			}
			return;
		}
		if (!waiting && scene != null) {
			scene.update();
		}
	}

	/**
	 * Drawn at the canvas's size now: this Screen copied it when built, before the canvas was
	 * shown full-screen.
	 */
	public void renderGame(Graphics g) {
		int sw = GameCanvas2.screenWidth;
		int sh = GameCanvas2.screenHeight;
		g.setClip(0, 0, sw, sh);
		Scene s = scene;
		if (s != null) {
			s.draw(g);
		} else {
			g.setColor(15527148);
			g.fillRect(0, 0, sw, sh);
			Scene.drawBar(g, sw, sh, "退出", null);
		}
		if (waiting) {
			int w = 100;
			int h = 30;
			int x = sw - w >> 1;
			int y = sh - h >> 1;
			g.setClip(0, 0, sw, sh);
			g.setColor(3749173);
			g.fillRect(x, y, w, h);
			g.setColor(16777215);
			g.setFont(Theme.smallFont);
			Text.drawCentered(g, "请稍候...", x + (w >> 1), y + (h >> 1));
		}
		Dialog d = dialogs[1];
		if (d != null) {
			d.paint(g);
		}
	}

	/**
	 * Text entry in a TextBox for field id: 1 the own name (saved to the server), 2 the friend
	 * list's search word, 3 the phone and 6 the nickname of SearchScreen, 9 the text of a message
	 * (ActionScreen). OK writes the text into
	 * the field; either command brings the screen back.
	 */
	public void go(int id) {
		String title;
		String text;
		int constraints = TextField.ANY;
		switch (id) {
		case 1:
			title = "修改名字";
			text = selfProfile.name;
			break;
		case 2:
			title = "查找好友";
			text = ((FriendListScreen) scene).searchInput.text;
			break;
		case 3:
			title = "手机号码";
			text = ((SearchScreen) scene).phoneField.text;
			constraints = TextField.PHONENUMBER;
			break;
		case 6:
			title = "昵称";
			text = ((SearchScreen) scene).nickField.text;
			break;
		case 9:
			title = "发信息";
			text = ((ActionScreen) scene).textField.text;
			break;
		default:
			return;
		}
		this.editField = id;
		TextBox box = new TextBox(title, text, 32, constraints);
		box.addCommand(OK);
		box.addCommand(CANCEL);
		box.setCommandListener(this);
		display.setCurrent(box);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == OK) {
			String text = ((TextBox) d).getString();
			switch (this.editField) {
			case 1:
				if (records(Connection.request("setName", new String[] { "name", text })) != null) {
					selfProfile.name = text;
					FriendListScreen screen = (FriendListScreen) scene;
					screen.showModifyMenu();
					screen.addFriendButton.focused = true;
				}
				break;
			case 2:
				((FriendListScreen) scene).searchInput.text = text;
				break;
			case 3:
				((SearchScreen) scene).phoneField.text = text;
				break;
			case 6:
				((SearchScreen) scene).nickField.text = text;
				break;
			case 9:
				((ActionScreen) scene).textField.text = text;
				break;
			default:
			}
		}
		display.setCurrent(canvas);
	}

	// --- data: profile ---
	/** The logged-in player's name and message (Connection.refresh fills it). */
	public static UserProfile selfProfile;

	// --- data: friends ---
	// (Text.layout's pager reads fetchedPages as the number of pages and fetchedPage as the page.)
	/** The number of pages of the last fetched list. */
	public static int fetchedPages;
	/** The page the server answered for the last fetched list (the asked one, kept within the pages). */
	public static int fetchedPage;
	/** The line under the own name on the friend list: a hint while the player has no friends. */
	public static String emptyHint = "";

	/** A page of the player's friends (FriendInfo); sets fetchedPages, fetchedPage and emptyHint. */
	public static Vector fetchFriends(int page, int size) {
		Vector friends = fetchPage(Connection.request("friends", new String[] { "page",
				String.valueOf(page), "size", String.valueOf(size) }), size, false);
		emptyHint = friends.size() == 0 ? "你还没有好友,快去添加好友吧!" : "";
		return friends;
	}

	/** A page of the users whose nickname contains name and phone contains phone (empty: any). */
	public static Vector searchFriends(String name, String phone, int page, int size) {
		return fetchPage(Connection.request("search", new String[] { "name", name, "phone", phone, "page",
				String.valueOf(page), "size", String.valueOf(size) }), size, false);
	}

	/** A page of the users who asked to be the player's friend. */
	public static Vector fetchRequests(int page, int size) {
		return fetchPage(Connection.request("requests", new String[] { "page", String.valueOf(page), "size",
				String.valueOf(size) }), size, false);
	}

	/**
	 * The page of an answer (row 1 {count, page}, then two fields a record): FriendInfo {id, name},
	 * or UserProfile {name, text} for messages; sets fetchedPages and fetchedPage.
	 */
	private static Vector fetchPage(String[][] answer, int size, boolean messages) {
		Vector users = new Vector();
		String[][] rows = records(answer);
		fetchedPages = 1;
		fetchedPage = 1;
		if (rows != null) {
			fetchedPages = (Integer.parseInt(rows[1][0]) + size - 1) / size;
			fetchedPage = Integer.parseInt(rows[1][1]);
			for (int i = 2; i < rows.length; ++i) {
				users.addElement(messages ? (Object) new UserProfile(rows[i][0], rows[i][1])
						: new FriendInfo(rows[i][0], rows[i][1]));
			}
		}
		return users;
	}

	/** Sends a friend request to the user id and shows the server's answer. */
	public static void addFriend(String id) {
		String[][] rows = records(Connection.request("addFriend", new String[] { "id", id }));
		if (rows != null) {
			showError(rows[0][1]);
		}
	}

	/** Ends the friendship with the user id; true when the server did. */
	public static boolean removeFriend(String id) {
		return records(Connection.request("removeFriend", new String[] { "id", id })) != null;
	}

	/** Accepts the friend request of the user id: the server makes the two friends. */
	public static boolean acceptFriend(String id) {
		return records(Connection.request("accept", new String[] { "id", id })) != null;
	}

	/** The name and message of the user id; null after showing why not. */
	public static UserProfile fetchUser(String id) {
		String[][] rows = records(Connection.request("user", new String[] { "id", id }));
		return rows == null ? null : new UserProfile(rows[1][1], rows[1][2]);
	}

	// --- data: messages & challenges ---
	/** The token of the last sent challenge; Connection.submitScore sends it with the next score. */
	public static String token;

	/**
	 * The rows of an answer whose code is 0, or null after showing why not (the server's message,
	 * or that it cannot be reached).
	 */
	static String[][] records(String[][] rows) {
		if (rows == null) {
			showError("网络连接失败");
			return null;
		}
		if (!"0".equals(rows[0][0])) {
			showError(rows[0][1]);
			return null;
		}
		return rows;
	}

	/**
	 * A page of the player's messages, box 0 the received ones and 1 the sent ones: UserProfile
	 * (name: the sender, or the receiver of a sent one; message: the text). Sets fetchedPages and
	 * fetchedPage as the friend lists do.
	 */
	public static Vector fetchMessages(int box, int page, int size) {
		return fetchPage(Connection.request("messages", new String[] { "box", String.valueOf(box), "page",
				String.valueOf(page), "size", String.valueOf(size) }), size, true);
	}

	/** Sends text to the user id; true when the server took it (otherwise the reason is shown). */
	public static boolean sendMessage(String id, String text) {
		return records(Connection.request("sendMessage", new String[] { "to", id, "text", text })) != null;
	}

	/**
	 * Sends a challenge of hours (mode: its kind) under the login's session key. null when the
	 * server cannot be reached.
	 */
	public static SendResult sendChallenge(int mode, String hours, String sessionKey) {
		String[][] rows = Connection.request("challenge", new String[] { "mode", String.valueOf(mode), "hours", hours,
				"key", sessionKey });
		if (rows == null) {
			return null;
		}
		return new SendResult(rows[0][0], rows.length > 1 ? rows[1][0] : null, rows[0][1]);
	}

	/** The player's challenges from row 1, the newest first: {hours, start, status} each; or null. */
	public static String[][] fetchChallenges() {
		return records(Connection.request("challenges", new String[0]));
	}

	/**
	 * The results of the player's latest challenge: row 1 {hours, start, status}, then {name,
	 * score} a player, the best first; null when there are none.
	 */
	public static String[][] fetchResult() {
		return records(Connection.request("challengeResult", new String[0]));
	}
}
