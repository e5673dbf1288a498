package unnamed;

import gamePackage.Startup;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Displayable;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the MIDlet in MicroEmulator's Headless host inside the test JVM (once per JVM). */
public final class Host {

	/** Starts the MIDlet with the app properties of jad; later calls do nothing. */
	public static synchronized void start(String jad) {
		if (Startup.instance == null) {
			Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory",
					"--appclassloader", "system", "--propertiesjad", jad, "gamePackage.Startup"});
			waitFor(() -> Startup.instance != null, 10000);
		}
	}

	public static void start() {
		start("game.jad");
	}

	/** Starts, answers the splash's sound prompt silently (F2) and waits for the network prompt. */
	public static void toNetworkPrompt() {
		start();
		waitFor(() -> current() instanceof SplashCanvas && splashState() == 2, 10000);
		press(-7);
		waitFor(() -> current() instanceof GameCanvas && GameCanvas.state == 930710, 15000);
	}

	static int splashState() {
		try {
			Field f = SplashCanvas.class.getDeclaredField("state");
			f.setAccessible(true);
			return f.getByte(current());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(Startup.instance).getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	/** Presses key on the current Displayable, holds it across a few frames, then releases it. */
	public static void press(int key) {
		display().keyPressed(key);
		sleep(200);
		display().keyReleased(key);
		sleep(100);
	}

	/** Polls condition until it holds; fails the test after timeoutMs. */
	public static void waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out after " + timeoutMs + " ms");
			}
			sleep(50);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
