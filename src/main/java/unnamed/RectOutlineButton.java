/*
 * Panel that outlines its bounds in a given colour, with the drawn width reduced by 6.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RectOutlineButton extends Panel {
	
	public final void drawOutline(Graphics g, int color) {
		g.setColor(color);
		g.drawRect(super.x, super.y, super.width - 6, super.height - 1);
	}
}
