package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.press;
import static unnamed.Host.waitFor;

import java.util.List;
import java.util.stream.Collectors;
import org.junit.AfterClass;
import org.junit.Test;

/** The upload: 是 at the network prompt logs in; after a game the score goes up with its achievements. */
public class UploadTest {
	static Server server;

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	static List<String> rows(String... kinds) {
		return server.rows().stream().filter(r -> List.of(kinds).contains(r.split("\t")[0])).collect(Collectors.toList());
	}

	@Test
	public void loginThenUploadAfterAGame() throws Exception {
		server = new Server();
		Host.start(server.jad());
		Host.toNetworkPrompt();
		press(-6); // 是: connects and logs in in the background
		waitFor(() -> GameMain.selfProfile != null, 10000);
		assertEquals("小明", GameMain.selfProfile.name);
		assertEquals(List.of("connect\tYOUR_APP_ID\tYOUR_SECRET_KEY\t僵尸突袭-家园保卫战\t10386", "login\tu1001\ts1"),
				rows("connect", "login"));

		waitFor(() -> GameCanvas.state == 3, 10000);
		press(-5); // 开始游戏
		waitFor(() -> GameCanvas.state == 4, 5000);
		press(-6); // the first hero
		waitFor(() -> GameCanvas.state == 20, 15000);
		press(-6); // pause
		press(-2);
		press(-2);
		press(-5); // 回主菜单
		press(-6); // 是
		waitFor(() -> GameCanvas.state == 930711, 5000);
		GameCanvas.score = 2500;
		press(-6); // 是: upload
		waitFor(() -> GameBootstrap.state == 1, 5000); // 上传成功
		waitFor(() -> rows("achievement").size() == 4 && rows("logout").size() == 1, 5000);
		Host.sleep(500);
		assertEquals(List.of("score\tu1001\t2500\t", "post\tu1001\t2500", "logout\tu1001\ts1"), rows("score", "post", "logout"));
		assertEquals(List.of("achievement\tu1001\t1848", "achievement\tu1001\t1849", "achievement\tu1001\t1850",
				"achievement\tu1001\t1851"), rows("achievement"));
		assertTrue(!Connection.isLoggedIn());
		press(-6); // 确认
		waitFor(() -> GameCanvas.state == 3, 5000);
	}
}
