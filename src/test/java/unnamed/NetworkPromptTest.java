package unnamed;

import static org.junit.Assert.assertTrue;
import static unnamed.Host.press;
import static unnamed.Host.waitFor;

import org.junit.Test;

/** After 否 at the first prompt, 游戏圈圈 and 精品推荐 ask to connect first. */
public class NetworkPromptTest {

	static void menuEntry(int index) {
		for (int i = 0; i < index; i++) {
			press(-2);
		}
		press(-5);
	}

	@Test
	public void communityEntriesAskToConnect() throws Exception {
		Server server = new Server();
		try {
			Host.start(server.jad());
			Host.toNetworkPrompt();
			press(-7); // 否
			waitFor(() -> GameCanvas.state == 3, 10000);
			menuEntry(2); // 游戏圈圈
			waitFor(() -> GameCanvas.state == 930001, 5000);
			press(-7); // 否: the menu again, still offline
			waitFor(() -> GameCanvas.state == 3, 5000);
			assertTrue(!Connection.isConnected());
			menuEntry(3); // 精品推荐
			waitFor(() -> GameCanvas.state == 930001, 5000);
			press(-6); // 是: 正在联网..., then the recommended games
			CommunityTest.waitScene(StageTwoScene.class);
		} finally {
			server.stop();
		}
	}
}
