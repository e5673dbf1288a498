/*
 * A panel that fills its background with one fixed color, then paints the rest through Panel's own
 * paintPanel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ColoredPanel extends Panel
{
    public ColoredPanel(int width, int height) {
        super(width, height);
    }

    public final void paintPanel(Graphics graphics) {
        fillBackground(graphics, 15527148);
        super.paintPanel(graphics);
    }
}
