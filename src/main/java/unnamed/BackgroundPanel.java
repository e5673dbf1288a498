/*
 * A container that fills its own bounds with one fixed colour and then paints its children over
 * it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BackgroundPanel extends Container {
	@Override
	public final void paintContent(final Graphics g) {
		g.setColor(12105912);
		g.fillRect(this.x, this.y, this.width, this.height);
		super.paintContent(g);
	}
}
