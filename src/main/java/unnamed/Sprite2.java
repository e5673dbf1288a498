/*
 * Base type for enemies in EnemySpawner's slots. It stores the image and position; subclasses set
 * size, hp and armored and supply draw, update and onKilled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Sprite2 {
	
	public Image image;
	public int x; public int y;
	public int width; public int height;
	public int stateCode;
	public int hp;
	public boolean armored;
	
	public Sprite2 (Image pImage, int x, int y, GameCanvas gc)
	{
		this.image = pImage;
		this.x = x;
		this.y= y;
	}
	
	//绘制
	public abstract void draw(Graphics g);
	
	//更新
	public abstract void update(BulletManager b, GameCanvas gs);
	
	//爆炸
	public abstract void onKilled(SpriteManager sm);
}
