package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gamePackage.Startup;
import java.lang.reflect.Field;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartupTest {

	static int menuIndex() throws Exception {
		Field f = GameCanvas.class.getDeclaredField("menuIndex");
		f.setAccessible(true);
		return f.getInt(Host.current());
	}

	static void pressUntil(int key, int state) {
		Host.press(key);
		Host.waitFor(() -> GameCanvas.state == state, 5000);
	}

	@Test
	public void splashHandsOverToTheGameWhoseMenuOpensHelpAboutAndQuit() throws Exception {
		Host.start();
		Host.waitFor(() -> Host.current() instanceof SplashCanvas && Host.splashState() == 2, 10000);
		Host.press(-6); // the sound prompt: F1 plays
		Host.waitFor(() -> Host.current() instanceof GameCanvas && GameCanvas.state == 930710, 15000);
		assertFalse(GameCanvas.ready);
		pressUntil(-7, 3); // network prompt: 否, then the loading text (it sets ready), then the menu
		assertTrue(GameCanvas.ready);
		assertEquals(0, menuIndex());
		Host.press(-1);
		assertEquals(7, menuIndex()); // wraps both ways
		Host.press(56);
		assertEquals(0, menuIndex());
		for (int i = 0; i < 5; i++) {
			Host.press(-2);
		}
		assertEquals(5, menuIndex()); // 游戏帮助
		pressUntil(-5, 25);
		pressUntil(-7, 3);
		Host.press(-2); // 关于游戏
		pressUntil(-5, 24);
		pressUntil(-7, 3);
		Host.press(-2); // 退出游戏 asks; 否 comes back
		pressUntil(-5, 930708);
		pressUntil(-7, 3);
		Host.press(50);
		Host.press(50);
		Host.press(50);
		assertEquals(4, menuIndex()); // 更多游戏 asks the same way
		pressUntil(-5, 930707);
		pressUntil(-7, 3);
		for (int i = 0; i < 3; i++) {
			Host.press(-2);
		}
		pressUntil(-5, 930708); // 退出游戏: 是 shows the portal page, whose 确认 requests it and quits
		Host.press(-6);
		Host.display().keyPressed(-6); // the MIDlet is gone before the key comes up
		Host.waitFor(() -> MIDletBridge.getMIDletContext(Startup.instance) == null, 5000);
	}
}
