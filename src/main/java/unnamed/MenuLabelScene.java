/*
 * Draws the scene body with one label, labels[labelIndex], in a 25 px bar along the bottom. Key
 * code 98 calls GameMain.goBack, and other keys fall through to Scene's handler.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuLabelScene extends Scene {
	public final void draw(Graphics g) {
		drawBody(g);
		// Top edge of the 25 px bottom bar.
		int barTop = super.screenHeight - 25;
		g.setColor(16777215);
		// right-aligned label, vertically centred in the 25px bottom bar
		g.drawString(super.labels[super.labelIndex], super.screenWidth - 9, barTop + (25 - g.getFont().getHeight() >> 1), 24);
	}

	public final void handleSoftKey() {
		if (GameCanvas2.pressedKey == 98) {
			GameMain.goBack();
			return;
		}

		super.handleSoftKey();
	}
}
