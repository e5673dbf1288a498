package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays frames firstFrame..lastFrame of a sheet of equal frames side by side, one per update,
 * centred on x, y. The sheet holds exactly those frames, so a frame is image width /
 * (lastFrame + 1) wide. ExplosionManager drops it once frame has passed lastFrame.
 */
public final class Explosion
{
  public Image image;
  public int x;
  public int y;
  public int frame;
  public int lastFrame;
  public int width;
  public int height;

  public Explosion(Image image, int x, int y, int firstFrame, int lastFrame)
  {
    this.image = image;
    this.x = x;
    this.y = y;
    this.frame = firstFrame;
    this.lastFrame = lastFrame;
    this.width = image.getWidth() / (lastFrame + 1);
    this.height = image.getHeight();
  }

  public final void draw(Graphics g)
  {
    GameUtil.drawRegion(g, this.image, this.x - (this.width >> 1), this.y - (this.height >> 1),
                    this.frame * this.width, 0, this.width, this.height);
  }

  public final void update()
  {
    this.frame++;
  }
}
