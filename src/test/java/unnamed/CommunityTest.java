/*
 * Drives the community screens through the emulator host the way the game reaches them. login
 * starts a Server, walks from the splash through the network question and logs in. The helpers
 * read GameMain's private scene, wait until a given scene kind is settled on screen, and return to
 * the game. All tests share that one login and server, and each ends with leave, which brings the
 * game back to state 3 for the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gamePackage.Startup;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

/** The community frame run as the game runs it: Connection.openCommunity/openRecommended, GameMain, GameCanvas2. */
public class CommunityTest {
	static Server server;

	@BeforeClass
	public static void login() throws Exception {
		server = new Server();
		Host.start(server.jad());
		// The right soft key is pressed only once the splash is in its state 2. The game is then
		// awaited in state 930710, where the left soft key answers the connect question.
		Host.waitFor(() -> Host.current() instanceof SplashCanvas && Host.splashState() == 2, 10000);
		Host.press(-7);
		Host.waitFor(() -> Host.current() instanceof GameCanvas && GameCanvas.state == 930710, 15000);
		Host.press(-6); // 是: connect and log in
		// Login counts as done only once both state 3 and selfProfile are set, so tests may read
		// the own profile.
		Host.waitFor(() -> GameCanvas.state == 3 && GameMain.selfProfile != null, 15000);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	static Scene scene() {
		try {
			// scene is a private static field, so it is read by reflection. A lookup failure
			// becomes an AssertionError that fails the test.
			Field f = GameMain.class.getDeclaredField("scene");
			f.setAccessible(true);
			return (Scene) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void waitScene(Class<?> kind) {
		// The wait also needs pendingState back at -1, so a scene that has already queued another
		// state is not taken as settled.
		Host.waitFor(() -> kind.isInstance(scene()) && Host.current() instanceof GameCanvas2 && GameMain.task.pendingState == -1, 10000);
	}

	static void home() {
		Connection.openCommunity(Startup.instance);
		waitScene(IntroScene.class);
	}

	/** Left soft: the game again, paused on 按*键继续 until * resumes it. */
	static void leave() {
		Host.press(-6);
		Host.waitFor(() -> Host.current() instanceof GameCanvas && GameCanvas.state == 262, 5000);
		Host.press(42);
		Host.waitFor(() -> GameCanvas.state == 3, 5000);
	}

	/** The TextBox's OK, as its soft key gives it. */
	static void ok(String text) throws Exception {
		Host.waitFor(() -> Host.current() instanceof TextBox, 5000);
		TextBox box = (TextBox) Host.current();
		box.setString(text);
		// getCommands is not public on Displayable, so reflection fetches the box's commands. The
		// OK one is then sent to the display's commandAction.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		for (Object c : (Vector<?>) m.invoke(box)) {
			if (((Command) c).getCommandType() == Command.OK) {
				Host.display().commandAction((Command) c, box);
			}
		}
		Host.waitFor(() -> Host.current() instanceof GameCanvas2, 5000);
	}

	@Test
	public void theMenusEntryOpensTheHomeAndTheLeftSoftKeyLeavesToTheGame() throws Exception {
		Field f = GameCanvas.class.getDeclaredField("menuIndex");
		f.setAccessible(true);
		// menuIndex is private. Down is pressed until entry 2 is the current one.
		while (f.getInt(Host.current()) != 2) { // 游戏圈圈
			Host.press(-2);
		}
		Host.press(-5);
		waitScene(IntroScene.class);
		assertEquals(0, GameMain.task.currentState);
		leave();
	}

	@Test
	public void enterOpensTheChosenEntryAndTheRightSoftKeyItsParent() {
		home();
		Host.press(-2);
		Host.press(-2);
		Host.press(-1);
		Host.press(-1); // back on 我的好友
		Host.press(-5);
		waitScene(FriendListScreen.class);
		assertEquals(5, GameMain.task.currentState);
		Host.press(-7);
		waitScene(IntroScene.class);
		assertEquals(0, GameMain.task.currentState);
		leave();
	}

	@Test
	public void aDialogTakesTheKeysAndAnswersWithTheSoftKeys() throws Exception {
		home();
		int[] answers = new int[2];
		// Each pass opens a dialog and answers with one soft key, so result 0 and result 1 should
		// each be counted once. The scene must still be the home at state 0 afterwards.
		for (int key : new int[] { -6, -7 }) {
			Dialog d = new Dialog() {
				public void onResult() {
					answers[result] += 1;
				}
			};
			d.setMessage("确认删除?");
			GameMain.dialogs[1] = d;
			Host.press(-5); // not for the home list below
			Host.press(key);
			assertNull(GameMain.dialogs[1]);
		}
		assertEquals(1, answers[0]);
		assertEquals(1, answers[1]);
		assertTrue(scene() instanceof IntroScene && GameMain.task.currentState == 0);

		server.stop(); // an unreachable server shows as a dialog
		Connection.openRecommended(Startup.instance);
		Host.waitFor(() -> GameMain.dialogs[1] != null, 10000);
		assertTrue(GameMain.dialogs[1].box.text.contains("网络"));
		Host.press(-6);
		assertNull(GameMain.dialogs[1]);
		// Starting the server again before leaving keeps it serving the later tests in this class.
		server.start();
		leave();
	}

	@Test
	public void textEntryWritesTheSearchWordAndSavesTheOwnName() throws Exception {
		home();
		Host.press(-5);
		waitScene(FriendListScreen.class);
		FriendListScreen friends = (FriendListScreen) scene();
		Host.press(-2); // 添加好友 -> the search field
		Host.press(-5);
		ok("阿");
		assertEquals("阿", friends.searchInput.text);
		Host.press(-1);
		Host.press(-1); // the own name's (修改)
		Host.press(-5);
		ok("新名字");
		assertEquals("新名字", GameMain.selfProfile.name);
		Host.waitFor(() -> server.rows().contains("name\tu1001\t新名字"), 5000);
		leave();
	}

	@Test
	public void recommendedGamesAskThePlatformToOpenTheChosenAddress() {
		List<String> shown = new java.util.ArrayList<>();
		// The emulator's Message listener records each text it shows. The test passes once the
		// chosen game's address appears among them.
		Message.addListener((level, title, text, e) -> shown.add(text));
		Connection.openRecommended(Startup.instance);
		waitScene(StageTwoScene.class);
		Host.press(-2);
		Host.press(-5);
		Host.waitFor(() -> shown.toString().contains("http://games.example.com/racing.jad"), 5000);
		leave();
	}
}
