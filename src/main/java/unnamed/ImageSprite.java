/*
 * A sprite that draws its whole image 3 pixels up and left of its position and moves by its fixed
 * step on each call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageSprite extends BaseActor {

	public ImageSprite(final Image image, final int x, final int y, final int lifespan, final int direction,
			final GameCanvas canvas) {
		super(image, x, y, lifespan, direction, canvas);
		this.height = 2;
		this.width = 7;
	}

	@Override
	public final void draw(final Graphics g) {
		g.drawImage(this.image, this.x - 3, this.y - 3, 0);
	}

	@Override
	public final void move() {
		this.x += this.dx;
		this.y += this.dy;
	}
}
