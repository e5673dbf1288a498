/*
 * Enemy that descends 4 pixels per update, fires a three-way spread on reaching y 50, hovers once
 * past y 100 to fire three paired volleys, then accelerates away, leaving pickup type 3 when
 * killed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bomber extends Sprite2
{
  public int frame = 0;
  public int tick;
  public int speed;

  public Bomber(Image image, int x, int y, GameCanvas parent)
  {
    super(image, x, y, parent);
    // The sheet holds two frames side by side.
    this.width = (image.getWidth() / 2);
    this.height = (image.getHeight());
    this.tick = 0;
    this.hp = 50;
    this.speed = 4;
    this.armored = false;
  }

  @Override
  public final void draw(Graphics g)
  {
    GameUtil.drawRegion(g, this.image, this.x - (this.width >> 1), this.y - (this.height >> 1),
                    this.frame * this.width, 0, this.width, this.height);
  }

  @Override
  public final void update(BulletManager bullets, GameCanvas parent)
  {
    this.frame += 1;
    if (this.frame > 1)
      this.frame = 0;

    y += speed;
    if (y > 100) {
      tick++;

      // hover while firing three paired volleys, then speed away
      if (tick < 50) {
        if (tick == 30) {
          bullets.fireEnemyBullet(2, this.x - 3, this.y, 0, 6, parent);
          bullets.fireEnemyBullet(2, this.x + 3, this.y, 0, 6, parent);
        }
        if (tick == 35) {
          bullets.fireEnemyBullet(2, this.x - 3, this.y, 0, 6, parent);
          bullets.fireEnemyBullet(2, this.x + 3, this.y, 0, 6, parent);
        }
        if (tick == 40) {
          bullets.fireEnemyBullet(2, this.x - 3, this.y, 0, 6, parent);
          bullets.fireEnemyBullet(2, this.x + 3, this.y, 0, 6, parent);
        }
        // Cancels this update's descent, so y stays put until tick reaches 50.
        y -= speed;
      } else {
        // Speed grows by one per update from here on, giving moves of 4, 5, 6 and so on.
        this.speed++;
      }

    } else {
      // Exact match: the spread fires only if the 4-pixel steps land on 50, as they do from a
      // start of y 2.
      if (y == 50) {
        bullets.fireEnemyBullet(2, this.x, this.y, 0, 6, parent);
        bullets.fireEnemyBullet(2, this.x, this.y, 6, 6, parent);
        bullets.fireEnemyBullet(2, this.x, this.y, -6, 6, parent);
      }
    }
  }

  @Override
  public final void onKilled(SpriteManager sprites)
  {
    sprites.spawn(3, this.x, this.y);
  }
}
