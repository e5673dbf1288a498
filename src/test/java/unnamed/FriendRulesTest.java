/*
 * Checks the friend list's search and paging rules by building FriendListScreen directly and
 * acting on it without keys. Each test first restarts the server and logs in again, so deletions
 * do not carry over. fire selects a row and a part inside it, calls onAction, then waits while
 * GameMain.waiting is set. answer removes the open dialog and calls onResult with the given
 * result, as a soft key would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The friend lists' rules against the stand-in, whose data starts afresh for each test. */
public class FriendRulesTest {

	@BeforeClass
	public static void login() throws Exception {
		CommunityTest.login();
		CommunityTest.home();
	}

	@AfterClass
	public static void stop() throws Exception {
		CommunityTest.stop();
	}

	@Before
	public void freshData() throws Exception {
		CommunityTest.server.stop();
		CommunityTest.server.start();
		Connection.login();
	}

	static String names(Vector users) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < users.size(); i++) {
			s.append(' ').append(((FriendInfo) users.elementAt(i)).name);
		}
		return s.toString().trim();
	}

	/** Answers the open question with yes or no. */
	static void answer(int result) {
		Dialog d = GameMain.dialogs[1];
		GameMain.dialogs[1] = null;
		d.result = result;
		d.onResult();
	}

	/** Fire on the given part of row. */
	static void fire(Scene screen, Container list, int row, int part) {
		list.select(row);
		// rowList gives the row's inner list, whose part is selected before firing. Part 0 of the
		// pager row is 下一页, and part 1 of a friend row is 删除.
		Container.rowList(list.focusedWidget()).select(part);
		screen.onAction(list, row);
		Host.waitFor(() -> !GameMain.waiting, 5000);
	}

	@Test
	public void theSearchWordKeepsThePagesMatchesWhoseRowsActOnThemselves() throws Exception {
		FriendListScreen screen = new FriendListScreen();
		// 查找 is the third widget from the end of the screen's widgets; the assert guards that
		// position.
		Widget find = (Widget) screen.widgets.elementAt(screen.widgets.size() - 3);
		assertEquals("查找", find.text);
		screen.searchInput.text = " Ja ";
		find.press();
		assertEquals("Jack Jacky", names(screen.shown));
		// Two matches plus the pager row make three items.
		assertEquals(3, screen.friendList.items.size());
		fire(screen, screen.friendList, 1, 1); // 删除 Jacky
		answer(1);
		FriendScreensTest.kept("unfriend\tu1001\tu1014");
		assertEquals("Jack", names(screen.shown));
		screen.searchInput.text = null;
		find.press();
		assertEquals(9, screen.shown.size());
	}

	@Test
	public void deletingThePagesLastFriendShowsThePageTheServerAnswers() throws Exception {
		FriendListScreen screen = new FriendListScreen();
		fire(screen, screen.friendList, 10, 0); // 下一页
		assertEquals("小军", names(screen.shown));
		// Answering 0 declines, so the page keeps its one friend. Answering 1 deletes it, and the
		// emptied page is replaced by the server's page 1 with 10 friends.
		fire(screen, screen.friendList, 0, 1);
		answer(0);
		assertEquals(1, screen.shown.size());
		fire(screen, screen.friendList, 0, 1);
		answer(1);
		assertEquals(10, screen.shown.size());
		assertEquals(1, GameMain.fetchedPage);
		// Counting ScrollLists shows the old list was replaced by the new page, not stacked under
		// it.
		int lists = 0;
		for (int i = 0; i < screen.widgets.size(); i++) {
			lists += screen.widgets.elementAt(i) instanceof ScrollList ? 1 : 0;
		}
		assertEquals(1, lists);
	}
}
