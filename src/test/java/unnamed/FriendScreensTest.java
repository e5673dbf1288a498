package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.press;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The friend screens as GameMain builds them, played with the keys against the stand-in. */
public class FriendScreensTest {

	@BeforeClass
	public static void login() throws Exception {
		CommunityTest.login();
	}

	@AfterClass
	public static void stop() throws Exception {
		CommunityTest.stop();
	}

	static void kept(String row) {
		Host.waitFor(() -> CommunityTest.server.rows().contains(row), 5000);
	}

	@Test
	public void aPlayerDeletesAcceptsSearchesAddsAndViews() throws Exception {
		CommunityTest.home();
		press(-5); // 我的好友
		CommunityTest.waitScene(FriendListScreen.class);
		FriendListScreen list = (FriendListScreen) CommunityTest.scene();
		assertEquals(11, list.friendList.items.size()); // 10 friends and the pager
		press(-2);
		press(-2); // the first friend, 阿强
		press(-4); // 删除
		press(-5);
		assertTrue(GameMain.dialogs[1] instanceof DeleteFriendAction);
		press(-6); // yes
		kept("unfriend\tu1001\tu1002");
		Host.waitFor(() -> ((FriendInfo) list.shown.elementAt(0)).name.equals("丽丽"), 5000);

		press(-1); // up from the first row: the search field
		press(-1);
		press(-4);
		press(-5); // 请求列表
		CommunityTest.waitScene(ReorderScreen.class);
		press(-5); // 接受 大刘
		assertTrue(GameMain.dialogs[1] instanceof EnterAction);
		press(-6);
		kept("friend\tu1004\tu1001");

		press(-7); // the friend list again
		CommunityTest.waitScene(FriendListScreen.class);
		press(-5); // 添加好友
		CommunityTest.waitScene(SearchScreen.class);
		press(-5); // 手机号码
		CommunityTest.ok("135");
		press(-2);
		press(-2);
		press(-5); // 搜索
		CommunityTest.waitScene(SearchResultScreen.class);
		SearchResultScreen results = (SearchResultScreen) CommunityTest.scene();
		assertEquals(3, results.resultList.items.size()); // 老王, 小燕 and the pager
		press(-5); // 添加好友 老王
		kept("request\tu1001\tu1006");
		press(-6); // the server's answer
		press(-2);
		press(-4);
		press(-5); // 查看 小燕
		CommunityTest.waitScene(ActionScreen.class);
		assertEquals("小燕", FriendDetail.name);
		press(-4);
		press(-5); // 发信息
		Host.waitFor(() -> GameMain.task.currentState == 9, 5000);
		assertEquals("u1011", Selection.friend.id);
		CommunityTest.leave();
	}
}
