/*
 * Abstract base for a drawable object holding an image, a position and a per-update velocity.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseActor
{
  public Image image;
  public int x;
  public int y;
  public int dx;
  public int dy;
  public int width;
  public int height;

  /**
   * The parent argument is not kept, and width and height stay 0 for subclasses to set.
   */
  public BaseActor(Image image, int x, int y, int dx, int dy, GameCanvas parent)
  {
    this.image = image;

    this.x = x;
    this.y = y;
    this.dx = dx;
    this.dy = dy;
  }

  public abstract void move();

  public abstract void draw(Graphics g);
}
