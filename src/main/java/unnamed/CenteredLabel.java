/*
 * A label drawn at a fixed x chosen by the caller, in one fixed colour, and centred vertically in
 * its row.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CenteredLabel extends Widget {
	private final int textX;

	public CenteredLabel(final String text, final Font font, final int textX) {
		super(0, text, font);
		this.textX = textX;
	}

	@Override
	public final void paint(final Graphics g) {
		this.paintContent(g);
	}

	@Override
	public final void paintContent(final Graphics g) {
		g.setColor(3749173);
		// The shift applies to the whole difference. A 25-pixel row with a 15-pixel font draws the
		// text 5 pixels down. Anchor 20 is top-left in MIDP Graphics.
		g.drawString(this.text, this.textX, this.y + (this.height - g.getFont().getHeight() >> 1), 20);
	}
}
