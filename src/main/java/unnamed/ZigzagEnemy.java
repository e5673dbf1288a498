/*
 * Drives an enemy that swaps between two frames of its strip on each update, falls while weaving
 * sideways, and fires downward at fixed tick intervals. When killed, it asks the given
 * SpriteManager to spawn kind 2 at its position. Its x and y are the centre, which is why draw
 * offsets by half the frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ZigzagEnemy extends Sprite2 {

	public int frame = 0;
	public int tickCount;
	public int horizontalSpeed;

	public ZigzagEnemy(Image image, int x, int y, GameCanvas canvas) {
		super(image, x, y, canvas);

		// The image holds two frames side by side, so one frame is half its width.
		this.width = image.getWidth() / 2;
		this.height = image.getHeight();

		this.tickCount = 0;

		this.hp = 30;
		this.horizontalSpeed = 4;

		this.armored = false;
	}

	public final void draw(Graphics g) {
		GameUtil.drawRegion(g, this.image, this.x - (this.width >> 1), this.y - (this.height >> 1), this.frame * this.width, 0, this.width, this.height);
	}

	public final void update(BulletManager enemies, GameCanvas canvas) {
		this.frame += 1;
		if (this.frame > 1) {
			this.frame = 0;
		}
		// Drops 3 px per tick and weaves, reversing every 15 ticks and at the screen edges.
		this.tickCount ++;
		// x is the centre, so the edge tests use half the width. With speed 4 the direction flips
		// at ticks 15, 30 and so on.
		if (this.tickCount % 15 == 0 || this.x < (this.width >> 1) || this.x > 240 - (this.width >> 1)) {
			this.horizontalSpeed = -this.horizontalSpeed;
		}
		this.x += this.horizontalSpeed;
		this.y += 3;
		// Fires straight down every 25 ticks while 0 < y < 220.
		if (this.y > 0 && this.y < 220 && this.tickCount % 25 == 0) {
			enemies.fireEnemyBullet(2, this.x, this.y, 0, 6, canvas);
		}
	}

	public final void onKilled(SpriteManager enemies) {
		enemies.spawn(2, this.x, this.y);
	}
}
