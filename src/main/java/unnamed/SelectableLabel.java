/*
 * A label that draws a box behind its text when it is its container's focused widget. The box uses
 * one colour when the container has focus and another when it doesn't.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SelectableLabel extends Widget {
	
	public SelectableLabel(final String text, final Font font) {
		super(0, text, font);
	}
	
	@Override
	public final void paint(final Graphics g) {
		if (this.container.focusedWidget() == this) {
			if (this.container.focused) {
				g.setColor(4158986);
			}
			else {
				g.setColor(16777215);
			}
			// The box reaches 2 pixels past the text on each side and starts 1 pixel below the row
			// top.
			g.fillRect(this.x - 2, this.y + 1, this.width + 2 + 2, this.height - 1);
		}
		g.setColor(0);
		g.drawString(this.text, this.x, this.y + (this.height - g.getFont().getHeight() >> 1), 20);
	}
}
