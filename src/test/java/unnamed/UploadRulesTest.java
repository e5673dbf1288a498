package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Host.press;
import static unnamed.Host.waitFor;

import java.lang.reflect.Field;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The upload's rules: connect prompt after 否, negative scores, failure and retry, thresholds. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UploadRulesTest {
	static Server server;

	@BeforeClass
	public static void start() throws Exception {
		// Host.start ignores its jad once the MIDlet runs, so this server is used only if no
		// earlier class in the JVM started the host.
		server = new Server();
		Host.start(server.jad());
		UploadTest.server = server;
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	static int uploadState() throws Exception {
		// A private field, read by reflection from the current Displayable, which must be the
		// GameCanvas.
		Field f = GameCanvas.class.getDeclaredField("uploadState");
		f.setAccessible(true);
		return f.getInt(Host.current());
	}

	@Test
	public void a_afterNoTheUploadAsksToConnectAndFailureCanBeRetried() throws Exception {
		Host.toNetworkPrompt();
		press(-7); // 否
		waitFor(() -> GameCanvas.state == 3, 10000);
		press(-5);
		press(-6);
		waitFor(() -> GameCanvas.state == 20, 15000);
		press(-6);
		press(-2);
		press(-2);
		press(-5);
		press(-6); // 回主菜单, 是: the upload question
		waitFor(() -> GameCanvas.state == 930711, 5000);
		// Set just before 是; the score row kept later reads 0, so a negative score goes up as 0.
		GameCanvas.score = -30;
		press(-6); // 是
		assertEquals(2, uploadState()); // the connect prompt
		assertEquals(List.of(), server.rows());
		press(-6); // 是: 正在联网..., then the question again
		waitFor(() -> Connection.isLoggedIn(), 5000);
		assertEquals(0, uploadState());
		server.stop();
		press(-6); // 是
		waitFor(() -> GameBootstrap.state == 2, 5000); // 上传失败
		server.start();
		press(-6); // 重试: the session the server did not end goes on
		waitFor(() -> GameBootstrap.state == 1 && UploadTest.rows("logout").size() == 1, 5000); // 上传成功
		// The score row's token field is empty, and post and logout follow it in this order.
		assertEquals(List.of("score\tu1001\t0\t", "post\tu1001\t0", "logout\tu1001\ts1"), UploadTest.rows("score", "post", "logout"));
	}

	static void upload(int score, String... newAchievements) {
		List<String> before = UploadTest.rows("achievement");
		GameBootstrap.uploadScore(score);
		assertEquals(3, GameBootstrap.state); // 上传中...
		waitFor(() -> GameBootstrap.state == 1, 5000);
		// This wait only sees that enough rows have arrived; the 300 ms pause lets any extra row
		// arrive, so that the size check below catches it.
		waitFor(() -> UploadTest.rows("achievement").size() == before.size() + newAchievements.length, 5000);
		Host.sleep(300);
		List<String> rows = UploadTest.rows("achievement");
		for (int i = 0; i < newAchievements.length; i++) {
			assertEquals("achievement\tu1001\t" + newAchievements[i], rows.get(before.size() + i));
		}
		assertEquals(before.size() + newAchievements.length, rows.size());
	}

	@Test
	public void b_achievementThresholds() {
		upload(99);
		upload(100, "1848");
		upload(2500, "1849", "1850", "1851");
		upload(2999);
		upload(8000, "1852", "1853", "1854", "1855", "1856", "1857");
	}
}
