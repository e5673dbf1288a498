/*
 * Pickup of type 3 with an 18-by-18 frame that keeps its given velocity until an edge of the 240
 * by 320 area turns it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class KillItem
  extends Pickup
{
  public int frame = 0;

  public KillItem(Image image, int x, int y, int dx, int dy)
  {
    super(image, x, y, dx, dy);
    this.width = 18;                   
    this.height = 18;                   
    this.type = 3;                   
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
   
    // Bounds are inset by half the size, 9, so it turns at x below 9 or above 231 and y below 9 or
    // above 311; turning always sets speed 5.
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
