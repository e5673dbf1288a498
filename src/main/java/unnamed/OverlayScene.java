/*
 * Scene that draws its body first, then the soft keys on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OverlayScene extends Scene {

	public final void draw(Graphics g) {
		drawBody(g);
		drawSoftKeys(g);
	}
	
}
