/*
 * Player bullet that adds its velocity to its position on each move and lowers dy by one, so its
 * path curves toward smaller y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ArcBullet extends BaseActor {

	//构造方法
  public ArcBullet (Image pImage, int x, int y, int dx, int dy, GameCanvas game) {
	  super(pImage, x, y, dx, dy, game);   //调用父类构造方法并且指定子弹
    // Height doubles as damage: BulletManager subtracts it from an enemy's hp on a hit.
    height=2; width=14;   //设定子弹参数
  }
  
  //绘制子弹
  public final void draw(Graphics g) {
    GameUtil.drawRegion(g, image, x,y, 13,0, 13,14);
  }
  
  public final void move() {
    x += dx;    //子弹移动
    y += dy;
    dy--;
  }
}
