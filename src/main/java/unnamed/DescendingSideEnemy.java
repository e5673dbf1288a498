/*
 * Enemy that falls 7 px per tick. Below y = 100 it switches to frame 3 and veers right 5 px per
 * tick. Killing it spawns nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DescendingSideEnemy extends Sprite2 {

	public int frame = 4;
	public int tickCount;

	public DescendingSideEnemy(Image image, int x, int y, GameCanvas canvas) {
		super(image, x, y, canvas);

		this.width = 19;
		this.height = image.getHeight();

		this.hp = 8;
		this.armored = false;
		this.tickCount = 0;
	}

	public final void draw(Graphics g) {
		GameUtil.drawRegion(g, this.image, this.x - (this.width >> 1), this.y - (this.height >> 1), this.frame * this.width, 0, this.width, this.height);
	}

	public final void update(BulletManager enemies, GameCanvas canvas) {
		this.y += 7;
		if (this.y > 100) {
			this.frame = 3;
			this.x += 5;
		}
		// Unlike the veer, shooting counts every tick spent between y = 20 and 220. For a start at
		// y = 0, tick 1 is at y = 21, and the two type-1 shots come at y = 49 and y = 154.
		if ((this.y > 20) && (this.y < 220)) {
			this.tickCount ++;
			if (this.tickCount == 5) {
				enemies.fireEnemyBullet(1, this.x, this.y, 0, 0, canvas);
			}
			if (this.tickCount == 20) {
				enemies.fireEnemyBullet(1, this.x, this.y, 0, 0, canvas);
			}
		}
	}

	public final void onKilled(SpriteManager enemies) {
	}
}
