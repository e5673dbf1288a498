/*
 * Player missile that adds its velocity on each move and lowers dy by one. Its height of 5 is its
 * damage per hit in BulletManager.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Missile extends BaseActor {

	public int age;   //目前年龄
	//构造方法
  public Missile(Image pImage, int x, int y, int dx, int dy, GameCanvas game) {
	  super(pImage, x, y, dx, dy, game);
	  height=5; width=16;   //设定子弹参数
  }
  //绘制
  public final void draw(Graphics g) { g.drawImage(this.image,(this.x-8),(this.y-8),0); }
  //移动飞弹
  public final void move() {
    age++;  x += dx;   y += dy;   dy--;
    // age is raised before this test, so dx still applies on six moves and is zeroed after the
    // sixth.
    if(age > 5) { dx=0; }      //横向运动只能进行5帧后就结束
  }
}
