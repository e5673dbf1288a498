/*
 * An enemy sprite with 40 hit points that animates two frames, flies down, hovers while firing
 * spreads through the BulletManager, then climbs away. When killed, it asks the SpriteManager to
 * spawn type 3 at its position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelicopterEnemy extends Sprite2 {

	public int frame = 0;
	public int tickCount;

	public HelicopterEnemy(Image image, int x, int y, GameCanvas canvas) {
		super(image, x, y, canvas);

		// The image holds two frames side by side, so one frame is half its width.
		this.width = image.getWidth() / 2;
		this.height = image.getHeight();

		this.tickCount = 0;

		this.hp = 40;
		this.armored = false;
	}

	public final void draw(Graphics g) {
		// Drawn centred on (x, y); frame times width picks the frame's column.
		GameUtil.drawRegion(g, this.image, this.x - (this.width >> 1), this.y - (this.height >> 1), this.frame * this.width, 0, this.width, this.height);
	}

	public final void update(BulletManager enemies, GameCanvas canvas) {
		this.frame += 1;
		if (this.frame > 1) {
			this.frame = 0;
		}
		// Flies down to y 70 and hovers there for 60 ticks, firing a three-way spread every 20
		// ticks, then climbs back out at 4 px per tick.
		if (this.tickCount == 0 && this.y < 70) {
			this.y += 4;
		} else if (this.tickCount < 60) {
			this.tickCount ++;
			if (this.tickCount % 20 == 0) {
				enemies.fireEnemyBullet(2, this.x, this.y, -3, 6, canvas);
				enemies.fireEnemyBullet(2, this.x, this.y, 0, 6, canvas);
				enemies.fireEnemyBullet(2, this.x, this.y, 3, 6, canvas);
			}
		} else {
			this.y -= 4;
		}
	}

	public final void onKilled(SpriteManager enemies) {
		enemies.spawn(3, this.x, this.y);
	}
}
