/*
 * A header band that spans the owner's screen width in one colour, with its text drawn at a fixed
 * x and centred vertically.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HeaderLabel extends Widget {
	private Scene owner;
	private final int labelX;

	public HeaderLabel(final Scene owner, final String text, final int labelX) {
		super(3749173, text);
		this.owner = owner;
		this.labelX = labelX;
	}

	@Override
	public final void paint(final Graphics g) {
		this.paintContent(g);
	}

	@Override
	public final void paintContent(final Graphics g) {
		g.setColor(12105912);
		// Fills from x 0 across owner.screenWidth rather than from this.x, so the band covers the
		// full screen width whatever the label's own bounds are.
		g.fillRect(0, this.y, this.owner.screenWidth, this.height);
		g.setColor(3749173);
		g.drawString(this.text, this.labelX, this.y + (this.height - g.getFont().getHeight() >> 1), 20);
	}
}
