package gamePackage;

import javax.microedition.lcdui.Display;

import unnamed.GameCanvas;

/**
 * The splash's listener: when the logo animation ends, the game's canvas takes the display.
 */
public class Startup$1 {

	private Startup midlet;

	public Startup$1(Startup midlet) {
		this.midlet = midlet;
	}

	/**
	 * Shows a new GameCanvas, which starts at the network prompt. True tells the splash the switch
	 * is done.
	 */
	public boolean nextFrame() {
		Display.getDisplay(this.midlet).setCurrent(new GameCanvas());
		return true;
	}
}
