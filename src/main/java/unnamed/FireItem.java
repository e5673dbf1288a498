/*
 * Pickup of type 1 with a 13-by-18 frame that bounces around a 240 by 320 area; frame never
 * advances, so the first frame is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FireItem
  extends Pickup
{
  public int frame = 0;

  public FireItem(Image image, int x, int y, int dx, int dy)
  {
    super(image, x, y, dx, dy);
    this.width = 13;
    this.height = 18;
    this.type = 1;
    // Ignores the dx argument and always starts moving right at 5.
    this.dx = 5;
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
    this.x += this.dx;
    this.y += this.dy;

    // Half of 13 is 6, so it turns at x below 6 or above 234.
    if (this.x < (this.width >> 1)) {
      this.dx = 5;
    }
    if (this.x > 240 - (this.width >> 1)) {
      this.dx = -5;
    }
    if (this.y < (this.height >> 1)) {
      this.dy = 5;
    }
    if (this.y > 320 - (this.height >> 1)) {
      this.dy = -5;
    }
  }
}
