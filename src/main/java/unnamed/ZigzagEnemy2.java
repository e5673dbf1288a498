/*
 * Enemy that descends to y = 50 and then fires three-way spreads while tickCount runs. It starts
 * zigzagging downward at tick 190 and accelerates off toward smaller y after tick 230. Its two
 * frames alternate every tick, and killing it spawns type 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ZigzagEnemy2 extends Sprite2 {

	public int frame = 0;
	public int tickCount;
	public int horizontalSpeed;
	public int verticalSpeed;

	public ZigzagEnemy2(Image image, int x, int y, GameCanvas canvas) {
		super(image, x, y, canvas);

		this.width = image.getWidth() / 2;
		this.height = image.getHeight();

		this.tickCount = 0;

		this.hp = 80;
		this.horizontalSpeed = 5;
		this.verticalSpeed = -2;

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
		// tickCount only advances once y passes 50, so the checks at 10 and 60 use settled time.
		// Tick 60 is also a multiple of 20, so it fires 2 + 3 = 5 bullets.
		if (this.tickCount < 230) {
			if (this.tickCount == 10) {
				enemies.fireEnemyBullet(2, this.x, this.y, 6, 6, canvas);
				enemies.fireEnemyBullet(2, this.x, this.y, 0, 6, canvas);
				enemies.fireEnemyBullet(2, this.x, this.y, -6, 6, canvas);
			} else if (this.tickCount == 60) {
				enemies.fireEnemyBullet(2, this.x, this.y, 6, 6, canvas);
				enemies.fireEnemyBullet(2, this.x, this.y, -6, 6, canvas);
			}
			if (this.y <= 50) {
				this.y += 3;
			} else {
				if (this.tickCount % 20 == 0) {
					enemies.fireEnemyBullet(2, this.x, this.y, 6, 6, canvas);
					enemies.fireEnemyBullet(2, this.x, this.y, 0, 6, canvas);
					enemies.fireEnemyBullet(2, this.x, this.y, -6, 6, canvas);
				}
				this.tickCount ++;
				// From tick 190 the enemy moves 5 px down per tick, and its sideways step of 5
				// flips sign at ticks 195, 210 and 225.
				if (this.tickCount >= 190) {
					if (this.tickCount % 15 == 0) {
						this.horizontalSpeed = -this.horizontalSpeed;
					}
					this.x += this.horizontalSpeed;
					this.y += 5;
				}
			}
		} else {
			// verticalSpeed grows more negative each tick, so y changes by -2, -4, -6 and so on,
			// and the exit accelerates.
			this.y += this.verticalSpeed;
			this.verticalSpeed -= 2;
		}
	}

	public final void onKilled(SpriteManager enemies) {
		enemies.spawn(2, this.x, this.y);
	}
}
