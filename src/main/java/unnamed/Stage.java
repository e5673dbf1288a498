package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The scrolling background of one stage. The stage image (level 0 loads /DITU/ditu1.png) is
 * 240 px wide and tiled downwards: offset is how far it has scrolled, and it wraps at the
 * image height, so the picture rolls down without end.
 */
public final class Stage
{
  public Image image;
  public int offset;

  public Stage(int level)
  {
    this.image = GameUtil.loadImage("/DITU/ditu" + (level + 1) + ".png");
    this.offset = 0;
  }

  public final void draw(Graphics g)
  {
    g.setClip(0, 0, 240, 320);
    // The copy at offset - height fills the strip the scrolled image has left at the top.
    for (int y = this.offset - this.image.getHeight(); y < 320; y += this.image.getHeight())
    {
      g.drawImage(this.image, 0, y, 0);
    }
  }

  public final void update()
  {
    // 2 px a tick.
    this.offset += 2;
    if (this.offset >= this.image.getHeight())
    {
      this.offset -= this.image.getHeight();
    }
  }

  /**
   * Frees the image when the level is freed; the stage is not drawn after this.
   */
  public final void release()
  {
    this.image = null;
  }
}
