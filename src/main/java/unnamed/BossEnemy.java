/*
 * Boss with two phases. It descends to y = 106, and until its hp falls to 2000 it fires
 * alternating grids and fans. After 150 ticks at rest it sweeps sideways, firing grids. At hp 2000
 * or less it slides to a centre column and alternates two wider volleys every 50 ticks. Bullets go
 * through the BulletManager passed to update, and tick is the shared clock for every cadence.
 * Killing it spawns nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BossEnemy extends Sprite2 {

	/**
	 * Frame clock for the firing cadence. It wraps to 0 after 999999 so the modulo checks keep
	 * working.
	 */
	public int tick;
	/**
	 * Counts ticks spent at the resting height. It only grows, so once it passes 150 the first
	 * phase stays in sweep mode.
	 */
	public int waitTicks;
	/**
	 * Toggles between 0 and 1 to choose the larger or smaller volley, and keeps its value when the
	 * boss enters the second phase.
	 */
	public int attackPhase;
	/**
	 * Horizontal step during the sweep. It starts at 4 and becomes +3 or -3 after the first edge
	 * bounce.
	 */
	public int moveSpeed;

	public BossEnemy(Image image, int x, int y, GameCanvas canvas) {
		super(image, x, y, canvas);

		// draw uses stateCode as the frame column, so 1 selects the second half of the image;
		// update turns a 0 back into 1.
		this.stateCode = 1;
		this.width = image.getWidth() / 2;
		this.height = image.getHeight();

		this.waitTicks = 0;

		// hp above 2000 runs the first phase, and 2000 or less runs the second.
		this.hp = 3500;

		this.moveSpeed = 4;
		this.armored = true;

		this.tick = 0;
		this.attackPhase = 0;
	}

	public final void draw(Graphics g) {
		GameUtil.drawRegion(g, this.image, this.x - (this.width >> 1), this.y - (this.height >> 1), this.stateCode * this.width, 0, this.width, this.height);
	}

	public final void update(BulletManager enemies, GameCanvas canvas) {
		this.tick ++;
		if (this.tick > 999999) {
			this.tick = 0;
		}
		if (this.stateCode == 0) {
			this.stateCode = 1;
		}
		// Starting from y = 0, the boss needs 36 ticks of 3 px to reach 108. Only after that does
		// waitTicks begin to count.
		if (this.y < 106)
			this.y += 3;
		else
			this.waitTicks ++;
		if (this.hp > 2000) {
			if ((this.waitTicks > 150)) {
				// The shifts bind after the subtraction, so for a width of 60, (240 - 60) >> 1 is
				// 90. In that case the grid fires only while 30 < x < 90 or 150 < x < 210, not
				// near the centre.
				if (((this.x > (this.width >> 1)) && (this.x < (240 - this.width >> 1))) || ((this.x < 240 - (this.width >> 1)) && (this.x > (240 - this.width >> 1) + this.width))) {
					// Every 15 ticks the boss fires a 5 by 3 grid of 15 straight-down bullets, 7
					// to 8 px apart. Resetting attackPhase makes a later second phase open with
					// its larger volley.
					if (this.tick % 15 == 0) {
						this.attackPhase = 0;
						enemies.fireEnemyBullet(2, this.x - 15, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 7, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 7, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 15, this.y, 0, 6, canvas);

						enemies.fireEnemyBullet(2, this.x - 15, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 7, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 7, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 15, this.y - 7, 0, 6, canvas);

						enemies.fireEnemyBullet(2, this.x - 15, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 7, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 7, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 15, this.y + 7, 0, 6, canvas);
					}
				}
				// The boss bounces once its centre passes half a width from either edge of the 240
				// px field; the bounce sets speed 3 in place of the initial 4.
				if (this.x < (this.width >> 1)) {
					this.moveSpeed = 3;
				}
				if (this.x > 240 - (this.width >> 1))
					this.moveSpeed = -3;
				this.x += this.moveSpeed;
			} else {
				// This branch also runs while the boss is still descending. Every 40 ticks phase 0
				// fires a 10-bullet fan plus the 15-bullet grid (25 in all), and phase 1 fires
				// only the grid.
				if (this.tick % 40 == 0) {
					if (this.attackPhase == 0) {
						enemies.fireEnemyBullet(2, this.x, this.y, -6, 0, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 6, 0, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, -6, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 6, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, -3, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 3, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, -1, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 1, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, -2, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 2, 6, canvas);

						enemies.fireEnemyBullet(2, this.x - 15, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 7, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 7, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 15, this.y, 0, 6, canvas);

						enemies.fireEnemyBullet(2, this.x - 15, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 7, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 7, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 15, this.y - 7, 0, 6, canvas);

						enemies.fireEnemyBullet(2, this.x - 15, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 7, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 7, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 15, this.y + 7, 0, 6, canvas);
						this.attackPhase ++;
					} else if (this.attackPhase == 1) {
						enemies.fireEnemyBullet(2, this.x - 15, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 7, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 7, this.y, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 15, this.y, 0, 6, canvas);
						
						enemies.fireEnemyBullet(2, this.x - 15, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 7, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 7, this.y - 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 15, this.y - 7, 0, 6, canvas);
						
						enemies.fireEnemyBullet(2, this.x - 15, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 7, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 7, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 15, this.y + 7, 0, 6, canvas);
						this.attackPhase = 0;
					}
				}
			}
		} else {
			// The boss moves 1 px per tick toward the centre column. For a width of 60 that column
			// is 90 + 30 = 120, and the 1 px steps land on it exactly.
			if (this.x < (240 - this.width >> 1) + (this.width >> 1))
				this.x ++;
			if (this.x > (240 - this.width >> 1) + (this.width >> 1))
				this.x --;
			// Volleys fire only while the boss sits exactly on the centre column.
			if (this.x == (240 - this.width >> 1) + (this.width >> 1)) {
				if (this.attackPhase == 0) {
					// Every 50 ticks phase 0 fires 28 bullets: angled pairs, a fan, two straight
					// columns of four, and eight crossing shots. It then switches to phase 1.
					if (this.tick % 50 == 0) {
						enemies.fireEnemyBullet(2, this.x, this.y, -4, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 4, 6, canvas);

						enemies.fireEnemyBullet(2, this.x, this.y - 5, -4, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y - 5, 4, 6, canvas);

						enemies.fireEnemyBullet(2, this.x, this.y + 5, -4, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y + 5, 4, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, -3, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 3, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, -1, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 1, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, -2, 6, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 2, 6, canvas);

						enemies.fireEnemyBullet(2, this.x - 5, this.y - 8, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 5, this.y - 8, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 5, this.y - 3, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 5, this.y - 3, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 5, this.y + 2, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 5, this.y + 2, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 5, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 5, this.y + 7, 0, 6, canvas);

						enemies.fireEnemyBullet(2, this.x + 6, this.y - 5, -6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x - 6, this.y - 5, 6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, -6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x - 6, this.y + 5, -6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x + 6, this.y + 5, 6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x + 6, this.y - 5, -6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x - 6, this.y + 5, 6, 5, canvas);
						this.attackPhase = 1;
					}
				} else {
					// Phase 1 fires 16 bullets, the straight columns and the crossing shots, then
					// returns to phase 0, so the two volleys alternate every 50 ticks.
					if ((this.attackPhase == 1) && (this.tick % 50 == 0)) {
						enemies.fireEnemyBullet(2, this.x - 5, this.y - 8, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 5, this.y - 8, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 5, this.y - 3, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 5, this.y - 3, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 5, this.y + 2, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 5, this.y + 2, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x - 5, this.y + 7, 0, 6, canvas);
						enemies.fireEnemyBullet(2, this.x + 5, this.y + 7, 0, 6, canvas);

						enemies.fireEnemyBullet(2, this.x + 6, this.y - 5, -6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x - 6, this.y - 5, 6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, -6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x, this.y, 6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x - 6, this.y + 5, -6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x + 6, this.y + 5, 6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x + 6, this.y - 5, -6, 5, canvas);
						enemies.fireEnemyBullet(2, this.x - 6, this.y + 5, 6, 5, canvas);
						this.attackPhase = 0;
					}
				}
			}
		}
	}

	public final void onKilled(SpriteManager enemies) {
	}
}
