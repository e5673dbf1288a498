package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A pickup that drifts and bounces on the screen. type says what collecting it gives
 * (SpriteManager.update): 1 weapon level, 2 speed, 3 a bomb.
 */
public abstract class Pickup extends BaseActor
{
  public int type;

  public Pickup(Image image, int x, int y, int dx, int dy)
  {
    super(image, x, y, dx, dy, null);
  }
}
