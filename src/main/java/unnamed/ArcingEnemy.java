/*
 * Enemy that slides right 5 px per tick until it reaches about x = 120 and holds there for 50
 * ticks, firing three downward streams. It then drifts off, moving right and toward smaller y. Its
 * two-frame image alternates every tick, and killing it spawns type 1 at its position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ArcingEnemy extends Sprite2 {

	public int frame = 0;
	public int tickCount;

	public ArcingEnemy(Image image, int x, int y, GameCanvas canvas) {
		super(image, x, y, canvas);

		// The image holds two frames side by side, so each frame is half the image width.
		this.width = image.getWidth() / 2;
		this.height = image.getHeight();

		this.tickCount = 0;

		this.hp = 20;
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
		this.x += 5;
		// A step that crosses 120 is undone, so an enemy starting at x = 0 settles at 120. After
		// tick 50 the +5 and -5 cancel, leaving a net 2 px right and 5 px toward smaller y per
		// tick.
		if (this.x > 120) {
			this.x -= 5;
			this.tickCount += 1;
			if (this.tickCount > 50) {
				this.x += 2;
				this.y -= 5;
			}
			else
			{
				// Periods of 10, 13 and 16 ticks give straight, left-angled and right-angled
				// shots. A tick such as 80 is a multiple of both 10 and 16, so it fires two.
				if (this.tickCount % 10 == 0)
					canvas.bullets.fireEnemyBullet(2, this.x, this.y, 0, 8, canvas);
				if (this.tickCount % 13 == 0)
					canvas.bullets.fireEnemyBullet(2, this.x, this.y, -4, 8, canvas);
				if (this.tickCount % 16 == 0)
					canvas.bullets.fireEnemyBullet(2, this.x, this.y, 4, 8, canvas);
			}
		}	
	}

	public final void onKilled(SpriteManager enemies) {
		enemies.spawn(1, this.x, this.y);
	}
}
