package gamePackage;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.EventListener;
import unnamed.GameBootstrap;
import unnamed.GameCanvas;
import unnamed.SplashCanvas;

/**
 * The MIDlet. The first startApp sets up the community link and shows the splash, whose listener
 * hands it over to the game. GameCanvas uses instance as the MIDlet.
 */
public class Startup extends MIDlet {

	public static Startup instance = null;

	/**
	 * A resumed MIDlet gets startApp again; only the first call starts the splash.
	 */
	protected void startApp() {
		if (instance != null) {
			return;
		}
		instance = this;
		GameBootstrap.initialize();
		SplashCanvas.setLabels("/xjoy/cover.png", "/xjoy/cp.png", "/xjoy/sp.png");
		SplashCanvas.setKeys(-6, -7);
		SplashCanvas.setScreenSize(240, 320);
		SplashCanvas splash = new SplashCanvas(Display.getDisplay(this));
		splash.listener = new EventListener() {
			/**
			 * Shows a new GameCanvas, which starts at the network prompt.
			 */
			public boolean nextFrame() {
				Display.getDisplay(Startup.this).setCurrent(new GameCanvas());
				return true;
			}
		};
		splash.showSplash();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
