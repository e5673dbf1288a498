/*
 * Pickup of type 2 that cycles three 20-by-20 frames and bounces around a 240 by 320 area.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BouncingItem
  extends Pickup
{
  public int frame = 0;

  public BouncingItem(Image image, int x, int y, int dx, int dy)
  {
    super(image, x, y, dx, dy);
    this.width = 20;
    this.height = 20;
    this.type = 2;
  }

  @Override
  public final void draw(Graphics g)
  {
    GameUtil.drawRegion(g, this.image, this.x - (this.width >> 1), this.y - (this.height >> 1),
                    this.frame * this.width, 0, this.width, this.height);
  }

  @Override
  public final void move()
  {
    this.frame += 1;
    if (this.frame > 2) {
      this.frame = 0;
    }

    this.x += this.dx;
    this.y += this.dy;

    // Bounds are inset by half the size, so it turns at x below 10 or above 230; the new speed is
    // always 5, whatever it started with.
    if (this.x < (this.width >> 1)) {
      this.dx = 5;
    }
    if (this.x > 240 - (this.width >> 1)) {
      this.dx = -5;
    }
    if (this.y < (this.height >> 1)) {
      this.dy = 5;
    }
    if (this.y > 320 - (this.height >> 1))
      this.dy = -5;
  }
}
