package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChaserEnemy extends Sprite2 {

	public int frame = 0;
	public int tickCount;

	public ChaserEnemy(Image image, int x, int y, GameCanvas canvas) {
		super(image, x, y, canvas);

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
		// Drops 4 px per tick and closes on the hero's column by 2 px per tick.
		this.y += 4;
		if (this.x < GameCanvas.hero.x - 1) {
			this.x += 2;
		}
		if (this.x > GameCanvas.hero.x + 1) {
			this.x -= 2;
		}
		// Inside 20 < y < 220 it fires an aimed shot every 20 ticks.
		if ((this.y > 20) && (this.y < 220)) {
			this.tickCount ++;
			if (this.tickCount % 20 == 0) {
				enemies.fireEnemyBullet(1, this.x, this.y, 0, 0, canvas);
			}
		}
	}

	public final void onKilled(SpriteManager enemies) {
	}
}
