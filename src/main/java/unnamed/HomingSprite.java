/*
 * A small two-frame projectile that picks a fixed velocity at creation and keeps it. The velocity
 * points toward a spot 4 pixels right of and below the hero's position. draw cuts a 5x5 frame from
 * the image, and move alternates the frame and advances by the velocity.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HomingSprite extends BaseActor {
	
	public int frameIndex;

	public HomingSprite(final Image image, final int x, final int y, final int lifespan, final int direction, GameCanvas canvas) {
		super(image, x, y, lifespan, direction, canvas);
		this.height = 1;
		this.frameIndex = 0;
		// step towards the hero, in larger steps the farther away it is
		if (Math.abs(GameCanvas.hero.x + 4 - this.x) > 30) {
			// Each axis divides the gap by 30, 20 or 5 according to its size, or takes the whole
			// gap within 5. Gaps of 100, 25, 12 and 4 give steps of 3, 1, 2 and 4.
			this.dx = (GameCanvas.hero.x + 4 - this.x) / 30;
		}
		else if (Math.abs(GameCanvas.hero.x + 4 - this.x) > 20) {
			this.dx = (GameCanvas.hero.x + 4 - this.x) / 20;
		}
		else if (Math.abs(GameCanvas.hero.x + 4 - this.x) > 5) {
			this.dx = (GameCanvas.hero.x + 4 - this.x) / 5;
		}
		else {
			this.dx = GameCanvas.hero.x + 4 - this.x;
		}
		if (Math.abs(GameCanvas.hero.y + 4 - this.y) > 30) {
			this.dy = (GameCanvas.hero.y + 4 - this.y) / 30;
		}
		else if (Math.abs(GameCanvas.hero.y + 4 - this.y) > 20) {
			this.dy = (GameCanvas.hero.y + 4 - this.y) / 20;
		}
		else if (Math.abs(GameCanvas.hero.y + 4 - this.y) > 5) {
			this.dy = (GameCanvas.hero.y + 4 - this.y) / 5;
		}
		else {
			this.dy = GameCanvas.hero.y + 4 - this.y;
		}
		// Both steps are 0 only when both gaps are exactly 0. In that case the sprite still moves
		// 3 pixels on each axis.
		if (this.dx == 0 && this.dy == 0) {
			this.dy = 3;
			this.dx = 3;
		}
	}

	@Override
	public final void draw(final Graphics g) {
		// frameIndex picks a 5-pixel column of the image, drawn with its centre on x,y.
		GameUtil.drawRegion(g, this.image, this.x - 2, this.y - 2, this.frameIndex * 5, 0, 5, 5);
	}
	
	@Override
	public final void move() {
		// The frame alternates between 0 and 1 on each move.
		if (++this.frameIndex > 1) {
			this.frameIndex = 0;
		}
		this.x += this.dx;
		this.y += this.dy;
	}
}
