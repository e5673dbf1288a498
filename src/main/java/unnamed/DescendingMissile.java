/*
 * Enemy that falls 7 px per tick. Below y = 100 it switches to frame 5, veers left 5 px per tick,
 * and drops two bullets. Killing it spawns nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DescendingMissile extends Sprite2 {

	public int frame = 4;
	public int tickCount;

	public DescendingMissile(Image image, int x, int y, GameCanvas canvas) {
		super(image, x, y, canvas);

		this.width = 19;
		this.height = image.getHeight();

		this.hp = 8;
		this.tickCount = 0;
		this.armored = false;
	}

	public final void draw(Graphics g) {
		// Frames are fixed 19 px cells, drawn centred by offsetting 9 px.
		GameUtil.drawRegion(g, this.image, this.x - 9, this.y - 9, this.frame * 19, 0, 19, 19);
	}

	public final void update(BulletManager enemies, GameCanvas canvas) {
		this.y += 7;
		if (this.y > 100) {
			this.frame = 5;
			this.x -= 5;
			// Because this check sits inside the y > 100 branch, tickCount counts only ticks below
			// 100. Shots fall on the 5th and 20th of those ticks, up to y = 220, and pass type 1
			// with zero velocity arguments.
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
	}

	public final void onKilled(SpriteManager enemies) {
	}
}
