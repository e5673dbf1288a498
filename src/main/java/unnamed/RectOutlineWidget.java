/*
 * Image widget that outlines itself. Width and height are passed minus 1 because drawRect covers
 * one extra pixel, so the outline stays inside the bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RectOutlineWidget extends ImageSprite2 {	
	
	public RectOutlineWidget(Image img) { super(0, img); }
	
	public final void drawOutline(Graphics g, int color) {
		g.setColor(color);
		g.drawRect(super.x, super.y, super.width - 1, super.height - 1);
	}
}
