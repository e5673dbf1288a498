package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gamePackage.Startup;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Messages: writing one to a friend (state 9), the lists (4) and one message (10). */
public class MessageTest {
	/**
	 * Shared with CommunityTest, so its rows hold everything the app sent during this class; it is
	 * stopped once, after both tests.
	 */
	static Server server;
	static final String LONG = "周末一起打第三关,记得带上火焰枪和炸弹,八点在老地方集合不见不散";

	@BeforeClass
	public static void login() throws Exception {
		CommunityTest.login();
		server = CommunityTest.server;
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Goes to the community home, presses -2 entry times and then -5, and waits for a scene of the
	 * expected class, so a wrong entry fails here rather than at a later cast.
	 */
	static void home(int entry, Class<?> kind) {
		CommunityTest.home();
		for (int i = 0; i < entry; i++) {
			Host.press(-2);
		}
		Host.press(-5);
		CommunityTest.waitScene(kind);
	}

	/**
	 * The text of the first item in the Panel at row i; the tests compare it with the other user's
	 * name.
	 */
	static String row(Container list, int i) {
		return ((Widget) ((Panel) list.widgets.elementAt(i)).list.items.elementAt(0)).text;
	}

	/**
	 * Pages and list switches are fetched in the background; waiting until GameMain.waiting clears
	 * keeps the assertions from reading the old list.
	 */
	static void done() {
		Host.waitFor(() -> !GameMain.waiting, 5000);
	}

	@Test
	public void aMessageToAFriendIsAskedForSentAndThenListedAmongTheSentOnes() throws Exception {
		home(0, FriendListScreen.class);
		Host.press(-2);
		Host.press(-2); // the first friend's 发信息
		Host.press(-5);
		CommunityTest.waitScene(ActionScreen.class);
		Host.press(-5);
		CommunityTest.ok(LONG);
		Host.press(-4); // 发送
		Host.press(-5);
		assertTrue(GameMain.dialogs[1] instanceof ConfirmAction); // asks first
		// No message row yet: the app must wait for the answer to the ConfirmAction before it
		// calls sendMessage.
		assertTrue(server.rows().stream().noneMatch(r -> r.startsWith("message")));
		Host.press(-6);
		Host.waitFor(() -> server.rows().stream().anyMatch(r -> r.startsWith("message\tu1001\tu1002\t") && r.endsWith("\t" + LONG)), 5000);
		Host.waitFor(() -> GameMain.dialogs[1] != null, 5000);
		Host.press(-6);

		home(2, EndingScene.class);
		EndingScene messages = (EndingScene) CommunityTest.scene();
		Host.press(-4); // to the sent ones
		done();
		assertTrue(messages.widgets.contains(messages.sent));
		Host.press(-5);
		CommunityTest.waitScene(SpeechScreen.class);
		Scene speech = CommunityTest.scene();
		assertEquals("我说:", ((Widget) speech.widgets.elementAt(0)).text);
		TextList text = (TextList) speech.widgets.elementAt(1);
		String shown = "";
		for (Object row : text.items) { // a long message reads whole: every row fits the screen
			Widget w = (Widget) row;
			shown += w.text;
			// 240 is the screen width that Host passes as --resizableDevice 240 320; the assertion
			// message names the row that overflows.
			assertTrue(w.text, text.x + w.x + w.font.stringWidth(w.text) <= 240);
		}
		// The joined rows equal LONG, so wrapping neither drops nor repeats a character.
		assertEquals(LONG, shown);
		assertTrue(text.items.size() > 1);
		Host.press(-7);
		CommunityTest.waitScene(EndingScene.class);
		messages = (EndingScene) CommunityTest.scene();
		assertTrue(messages.widgets.contains(messages.sent)); // back to the sent ones
		CommunityTest.leave();
	}

	@Test
	public void theListsPageAndLeftOrRightSwitchesBetweenThem() {
		home(2, EndingScene.class);
		EndingScene messages = (EndingScene) CommunityTest.scene();
		Container received = messages.received;
		assertEquals(6, received.widgets.size()); // five messages of six, the pager
		assertEquals("阿杰", row(received, 0));
		for (int i = 0; i < 5; i++) {
			Host.press(-2);
		}
		Host.press(-4); // on the pager it chooses 下一页, no switch
		Host.press(-5);
		done();
		// Paging builds a new received Container instead of refilling the old one.
		assertTrue(messages.received != received && messages.widgets.contains(messages.received));
		assertEquals(2, messages.received.widgets.size());
		assertEquals("阿强", row(messages.received, 0));
		Host.press(-3);
		done();
		assertTrue(messages.widgets.contains(messages.sent) && !messages.widgets.contains(messages.received));
		assertSame(messages, messages.sent.listener);
		Host.press(-5); // a sent one, with the name of the one it went to
		CommunityTest.waitScene(SpeechScreen.class);
		assertEquals(1, SpeechScreen.mode);
		Host.press(-7);
		CommunityTest.waitScene(EndingScene.class);
		messages = (EndingScene) CommunityTest.scene();
		Host.press(-3);
		done();
		assertTrue(messages.widgets.contains(messages.received) && !messages.widgets.contains(messages.sent));
		// Switching back keeps the page that was shown before the switch.
		assertEquals("阿强", row(messages.received, 0)); // the received ones' page 2 again
		Host.press(-5);
		CommunityTest.waitScene(SpeechScreen.class);
		assertEquals("阿强说:", ((Widget) CommunityTest.scene().widgets.elementAt(0)).text);
		CommunityTest.leave();
	}
}
