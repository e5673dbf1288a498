/*
 * Pool of up to 100 short effects drawn from three sheets: spawn fills the first free slot, update
 * advances every live effect and frees it once past its last frame, and paint draws the live ones.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExplosionManager
{
  public Image[] images = new Image[3];
  public Explosion[] effects;

  public ExplosionManager()
  {
    this.images[0] = GameUtil.loadImage("/TX/wjboom1.png");
    this.images[1] = GameUtil.loadImage("/TX/huohua2.png");
    this.images[2] = GameUtil.loadImage("/TX/txboom.png");
    // A null slot is free for reuse.
    this.effects = new Explosion[100];
  }

  /**
   * Drops the sheets; no effect may be spawned after this.
   */
  public final void clearImages()
  {
    for (int i = 0; i < this.images.length; i++) {
      this.images[i] = null;
    }
  }

  public final void paint(Graphics g)
  {
    for (int i = 0; i < this.effects.length; i++)
      if (this.effects[i] != null)
        this.effects[i].draw(g);
  }

  public final void update()
  {
    for (int i = 0; i < this.effects.length; i++)
      if (this.effects[i] != null)
      {
        this.effects[i].update();
        // an effect is finished once it has played past its last frame
        if (this.effects[i].frame > this.effects[i].lastFrame)
          this.effects[i] = null;
      }
  }

  public final void spawn(int type, int x, int y)
  {
    // When all 100 slots are busy the request is dropped.
    for (int i = 0; i < this.effects.length; i++)
      if (this.effects[i] == null)
      {
        switch (type) {
        case 1:
          this.effects[i] = new Explosion(this.images[0], x, y, 0, 3);
          break;
        case 2:
          this.effects[i] = new Explosion(this.images[1], x, y, 0, 1);
          break;
        case 3:
          this.effects[i] = new Explosion(this.images[2], x, y, 0, 5);
        }

        // Returns at the first free slot even for a type other than 1 to 3, which leaves the slot
        // empty.
        return;
      }
  }
}
