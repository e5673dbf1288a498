package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Challenges: the list (state 1), sending one (6), its answers and the results (3). */
public class ChallengeTest {
	static Server server;

	@BeforeClass
	public static void login() throws Exception {
		CommunityTest.login();
		server = CommunityTest.server;
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	static long kept(String kind) {
		return server.rows().stream().filter(r -> r.startsWith(kind + "\t")).count();
	}

	static ChallengeScreen challengeScreen() {
		MessageTest.home(3, StageOneScene.class);
		Host.press(-5); // 发起挑战
		CommunityTest.waitScene(ChallengeScreen.class);
		return (ChallengeScreen) CommunityTest.scene();
	}

	/** 确定, as the panel reports it, without the keys. */
	static void confirm(ChallengeScreen screen) throws Exception {
		Field f = ChallengeScreen.class.getDeclaredField("panel");
		f.setAccessible(true);
		TextList panel = (TextList) f.get(screen);
		panel.selectedIndex = 2;
		screen.onAction(panel, 2);
	}

	@Test
	public void aChallengeKeepsItsTokenForTheNextUploadAndASecondOneShowsTheResults() throws Exception {
		ChallengeScreen screen = challengeScreen();
		Host.press(-4);
		Host.press(-5); // ＞: 12 hours
		Host.press(-2);
		Host.press(-5); // 确定
		confirm(screen); // again within the second: not sent (it would answer 3001)
		Host.waitFor(() -> Host.current() instanceof GameCanvas && GameCanvas.state == 262, 5000); // answer 0: the game
		Host.sleep(500);
		assertNull(GameMain.dialogs[1]);
		assertEquals(1, kept("challenge"));
		String token = GameMain.token;
		assertTrue(server.rows().stream().anyMatch(r -> r.startsWith("challenge\tu1001\t1\t12\t") && r.endsWith("\t" + token)));
		Host.press(42);
		GameBootstrap.uploadScore(777); // the next upload carries the token, then logs out
		Host.waitFor(() -> !Connection.isLoggedIn() && server.rows().contains("logout\tu1001\ts1"), 5000);
		assertTrue(server.rows().contains("score\tu1001\t777\t" + token));
		assertNull(GameMain.token); // and only that one

		challengeScreen(); // the community logs in again
		Host.press(-2);
		Host.press(-5); // an open challenge: 3001
		Host.waitFor(() -> GameMain.dialogs[1] instanceof PopupDialog, 5000);
		assertEquals(1, kept("challenge"));
		Host.press(-6); // 查看
		CommunityTest.waitScene(ResultScene.class);
		TextList results = (TextList) CommunityTest.scene().widgets.elementAt(1);
		assertEquals("1. 小明  777分", ((Widget) results.items.elementAt(1)).text);
		Host.press(-7);
		CommunityTest.waitScene(StageOneScene.class);
		CommunityTest.leave();
	}

	@Test
	public void theHoursStopAtSixAndFortyEight() throws Exception {
		ChallengeScreen screen = challengeScreen();
		String[] seen = new String[6];
		Host.press(-5); // ＜ at 6
		seen[0] = screen.durationInput.text;
		Host.press(-4);
		for (int i = 1; i < 5; i++) {
			Host.press(-5); // ＞
			seen[i] = screen.durationInput.text;
		}
		assertEquals("6 12 24 48 48", String.join(" ", java.util.Arrays.copyOf(seen, 5)));

		Host.press(-7); // the right soft key: the challenge list
		CommunityTest.waitScene(StageOneScene.class);
		CommunityTest.leave();
	}
}
