/*
 * Enemy with 10 hp that moves 7 px down per update and fires two type-1 enemy bullets while inside
 * a band of y. When killed, it leaves a type-1 sprite effect at its position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Walker extends Sprite2 {
  public int frameIndex;
  public int stepCounter;
  
  //构造方法
  public Walker(Image pImage, int x, int y, GameCanvas GS) {
    super(pImage, x, y, GS);   //初始化设定
    this.frameIndex=4;
    this.width=19; this.height = pImage.getHeight();
    this.hp=10; this.stepCounter = 0;
    this.armored=false;
  }

  //绘制 -- g:画笔
  public final void draw(Graphics g) {
    // Drawn centred on x, y, with width*frameIndex = 19*4 = 76 as the region offset.
    GameUtil.drawRegion(g, image, this.x - (this.width >> 1), this.y - (this.height >> 1), (this.width * this.frameIndex), 0, this.width, this.height);
  }

  //更新
  public final void update(BulletManager bullets, GameCanvas GS) {
  	//移动坐标
    this.y +=7;
    // At 7 px per update it stays 28 or 29 updates inside y 20..220. Counts 5 and 20 both fall in
    // that window, and stepCounter is never reset, so it shoots twice.
    if( this.y > 20 && this.y < 220) {
      stepCounter++;   //计数器
      if(stepCounter==5) {  //第5次和第20次计数时各发射1颗子弹
      	bullets.fireEnemyBullet(1, this.x, this.y, 0, 0, GS);
      }
      if(stepCounter==20) {
      	bullets.fireEnemyBullet(1, this.x, this.y, 0, 0, GS);
      }
    }
  }

  //死亡
  public final void onKilled(SpriteManager sprites) { sprites.spawn(1, this.x, this.y); }
}
