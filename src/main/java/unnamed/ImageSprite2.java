/*
 * Widget that shows one whole image, sized to it, with its top-left corner at x and y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageSprite2 extends Widget {
    private Image image;
    private int imageWidth;
    private int imageHeight;
    private boolean visible = true;

    /**
     * Only x is set here; the caller places y.
     */
    public ImageSprite2(int x, Image image) {
        this.x = x;
        this.image = image;
        this.imageWidth = this.width = image.getWidth();
        this.imageHeight = this.height = image.getHeight();
    }

    public final void paintLabel(Graphics g) {
        if (!this.visible) {
            return;
        }

        // Transform 0 and anchor 0 draw the image unchanged from its top-left corner.
        g.drawRegion(this.image, 0, 0, this.imageWidth,
                this.imageHeight, 0, this.x, this.y, 0);
    }
}
