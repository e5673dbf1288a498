/*
 * A container that steps its selection on key 2 or 5, relayouts, and notifies its listener. It
 * reads pressedKey, or action when useAction is set. It paints a background fill under its
 * children.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class KeyNavList extends Container {
	
	@Override
	public final void update() {
		if (this.handler != null) {
			this.handler.update();
		}
		int key = GameCanvas2.pressedKey;
		if (this.useAction) {
			key = GameCanvas2.action;
		}
		if (key == 2 || key == 5) {
			if (key == 2) {
				--this.selectedIndex;
			}
			else {
				++this.selectedIndex;
			}
			this.relayout();
			// The listener gets this list and the new index after each step.
			this.listener.onAction(this, this.selectedIndex);
		}
	}
	
	@Override
	public final void paintContent(final Graphics g) {
		g.setColor(12105912);
		g.fillRect(this.x, this.y, this.width, this.height);
		super.paintContent(g);
	}
}
