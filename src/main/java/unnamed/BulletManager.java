/*
 * Owns fixed-size slot arrays for player and enemy bullets and fills free slots on fire requests.
 * Each update moves every bullet, frees those outside x -10..250 or y -30..340, and resolves hits.
 * Player bullets are tested against EnemySpawner's enemies, with the bullet's height as damage.
 * Enemy bullets are tested against GameCanvas.hero and lower GameCanvas.energy. The bombTriggered
 * flag is shared with AttackPattern: an armored kill sets it, and the next update clears every
 * enemy and enemy bullet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BulletManager {

  /**
   * Both arrays hold pNum entries; null marks a free slot, which the fire methods fill in index
   * order.
   */
  public BaseActor[] playerBullets;   //玩家子弹
  public BaseActor[] enemyBullets;    //敌机子弹
	public Image[] playerImages;
	public Image[] bulletImages;
	/**
	 * Advanced once per update and tested with %3 in firePlayerBullet, so a call can only fire on
	 * every third update.
	 */
	public int shotCounter;                //子弹生产计数
	public boolean bombTriggered;   //炸弹触发标记
	
	//子弹管理构造方法  pNum:子弹数量
  public BulletManager(int pNum) {
  	playerImages = new Image[3];
  	bulletImages = new Image[2];
  	
    playerBullets = new BaseActor[pNum];
    enemyBullets = new BaseActor[pNum];
    shotCounter=0;
    bombTriggered=false;
    
    // Player types 2 and 5 share index 1, and types 3 and 4 share index 2. Enemy type 1 uses
    // bulletImages[0] and type 2 uses bulletImages[1].
    this.playerImages[0] = GameUtil.loadImage("/ZD/player1DZD1.png");
    this.playerImages[1] = GameUtil.loadImage("/ZD/player2DZD1.png");
    this.playerImages[2] = GameUtil.loadImage("/ZD/player1DZD.png");
    this.bulletImages[0] = GameUtil.loadImage("/ZD/NPCZD1.png");
    this.bulletImages[1] = GameUtil.loadImage("/ZD/gudingzidan.png");
  }
  
  //图片资源清理
  public final void releaseImages() {
  	for(int i=0; i < this.playerImages.length; i++) { this.playerImages[i] = null; }
  	for(int i=0; i < this.bulletImages.length; i++) { this.bulletImages[i] = null; }
  }
  
  public final void draw(Graphics g) {
    for(int i=0; i < playerBullets.length; i++) {
      if(playerBullets[i]!=null) { playerBullets[i].draw(g); }
    }
    for(int i=0; i < enemyBullets.length; i++) {
      if(enemyBullets[i]!=null) { enemyBullets[i].draw(g); }
    }
  }
  
  //子弹更新 -- GS:游戏类， EM:爆炸动画， SM:特效管理类
  public final void update(GameCanvas GS, ExplosionManager EM, SpriteManager SM) {
  	//炸弹触发，摧毁画面上所有敌机
    if(bombTriggered == true) {
      // The value 2000 is past every case in EnemySpawner's frame schedule, unless its
      // cycleEnabled resets the counter to 0 on the next frame.
      GS.enemyManager.frameCounter = 2000;
    	for(int i=0; i < GS.enemyManager.enemies.length; i++) {
        if(GS.enemyManager.enemies[i] != null) {
          EM.spawn(1, GS.enemyManager.enemies[i].x, GS.enemyManager.enemies[i].y);
          GS.enemyManager.enemies[i] = null;
        }
      }
    	for(int i=0; i < enemyBullets.length; i++) {
        if(enemyBullets[i] != null ) {
          EM.spawn(1, enemyBullets[i].x, enemyBullets[i].y);
          enemyBullets[i] = null;
        }
      }
    	GameCanvas.state = 7;
      bombTriggered = false;
    }
  	shotCounter++;
    for(int i=0; i < playerBullets.length; i++ ) {
      //子弹移动
      if(playerBullets[i] != null) {
        playerBullets[i].move();
        // The limits are inclusive: a bullet at x = 250 or y = 340 stays alive.
        if(playerBullets[i].x < -10 || playerBullets[i].x > 250 || playerBullets[i].y < -30 || playerBullets[i].y > 340)
        { playerBullets[i] = null; }
      }
      //子弹碰撞侦查，子弹碰到敌人触发对应的处理方法
      if(playerBullets[i] != null) {
        for(int xx=0; xx < GS.enemyManager.enemies.length; xx++) {
          // Only enemies inside x 0..244 and y -1..329 can be hit. Enemies spawned above the top
          // edge at negative y cannot be hit until they descend.
          if(GS.enemyManager.enemies[xx] != null && 
          GS.enemyManager.enemies[xx].x > -1 && GS.enemyManager.enemies[xx].x < 245 && GS.enemyManager.enemies[xx].y > -2 && GS.enemyManager.enemies[xx].y < 330) {
            // The horizontal reach is strictly under half the enemy width. Width 19 gives 19/2 =
            // 9, so offsets up to 8 px count.
            if(Math.abs(playerBullets[i].x - GS.enemyManager.enemies[xx].x) < GS.enemyManager.enemies[xx].width / 2)
            { 
              // The vertical reach is the bullet width plus the enemy height, halved with integer
              // division and inclusive. Widths 14 and 20 give 17.
              if(Math.abs(playerBullets[i].y - GS.enemyManager.enemies[xx].y) <= (playerBullets[i].width + GS.enemyManager.enemies[xx].height) / 2) {
              	// Against 10 hp, a PlainBullet (height 2) kills in 5 hits and a Missile (height 5)
              	// kills in 2.
              	GS.enemyManager.enemies[xx].hp -= playerBullets[i].height;
                if(GS.enemyManager.enemies[xx].hp <= 0) {  //当敌机被摧毁时
                	//如果是装甲机就产生四面八方的爆炸效果
                  if(GS.enemyManager.enemies[xx].armored == true) {
                    EM.spawn(1,(playerBullets[i].x-10),(playerBullets[i].y));
                    EM.spawn(1,(playerBullets[i].x-5),(playerBullets[i].y));
                    EM.spawn(1,(playerBullets[i].x),(playerBullets[i].y));
                    EM.spawn(1,(playerBullets[i].x+5),(playerBullets[i].y));
                    EM.spawn(1,(playerBullets[i].x+10),(playerBullets[i].y));
                    EM.spawn(1,(playerBullets[i].x),(playerBullets[i].y+10));
                    EM.spawn(1,(playerBullets[i].x),(playerBullets[i].y-10));
                    EM.spawn(1,(playerBullets[i].x),(playerBullets[i].y));
                    EM.spawn(1,(playerBullets[i].x),(playerBullets[i].y-5));
                    EM.spawn(1,(playerBullets[i].x),(playerBullets[i].y+5));
                    GameCanvas.state=7;
                    bombTriggered=true;  //释放炸弹
                  }
                  EM.spawn(1,playerBullets[i].x, playerBullets[i].y);
           	      // The enemy's onKilled gets the SpriteManager before its slot is nulled; each
           	      // kill adds 10 to the score.
           	      GS.enemyManager.enemies[xx].onKilled(SM); GameCanvas.score += 10; GS.enemyManager.enemies[xx] = null;
       	        } else {
           	      EM.spawn(2,(playerBullets[i].x), (playerBullets[i].y));
           	      if(GS.enemyManager.enemies[xx].armored == true) { GS.enemyManager.enemies[xx].stateCode = 0; }
       	        }
       	      // The bullet is spent on any hit, fatal or not.
       	      playerBullets[i]=null;
       	      break;   //子弹击中破坏后不应该和其他敌机碰撞，故跳出
              }
            }
          }
        }
      }
    }
    
    //子弹更新
    for(int i=0; i < enemyBullets.length; i++) {
      if(enemyBullets[i] != null) {
        enemyBullets[i].move();
        //子弹离开屏幕范围，消除子弹
        if(enemyBullets[i].x < -10 || enemyBullets[i].x > 250 || enemyBullets[i].y < -30 || enemyBullets[i].y > 340)
        { enemyBullets[i] = null; }
      }
      //子弹是否击中玩家，并造成对应的伤害计算，产生特效
      if(enemyBullets[i] != null) {
        // Both branches use the same hit box and damage. They differ only in the spread of the
        // five death explosions: 5 px for character 1 and 8 px otherwise.
        if(GameCanvas.selectedCharacter==1) {
          // A hit needs both offsets within half the hero frame, inclusive. Each hit costs one
          // energy, and energy at or below 0 sets GameCanvas.state to 9.
          if(Math.abs(enemyBullets[i].x-GameCanvas.hero.x) <= GameCanvas.hero.frameWidth/2 && Math.abs(enemyBullets[i].y-GameCanvas.hero.y) <= GameCanvas.hero.frameHeight/2) {
            GameCanvas.energy--;
            if(GameCanvas.energy<=0) {
              EM.spawn(1,enemyBullets[i].x, enemyBullets[i].y+5);
              EM.spawn(1,enemyBullets[i].x, enemyBullets[i].y);
              EM.spawn(1,enemyBullets[i].x, enemyBullets[i].y-5);
              EM.spawn(1,enemyBullets[i].x+5, enemyBullets[i].y);
              EM.spawn(1,enemyBullets[i].x-5, enemyBullets[i].y);
              GameCanvas.state=9;
            } else { EM.spawn(1,enemyBullets[i].x, enemyBullets[i].y); }
            this.enemyBullets[i]=null;
          }
        } else {
          if(Math.abs(enemyBullets[i].x-GameCanvas.hero.x) <= GameCanvas.hero.frameWidth/2 && Math.abs(enemyBullets[i].y-GameCanvas.hero.y) <= GameCanvas.hero.frameHeight/2) {
            GameCanvas.energy--;
            if(GameCanvas.energy<=0) {
          	  EM.spawn(1,enemyBullets[i].x, enemyBullets[i].y+8);
          	  EM.spawn(1,enemyBullets[i].x, enemyBullets[i].y);
          	  EM.spawn(1,enemyBullets[i].x, enemyBullets[i].y-8);
          	  EM.spawn(1,enemyBullets[i].x+8, enemyBullets[i].y);
          	  EM.spawn(1,enemyBullets[i].x-8, enemyBullets[i].y);
          	  GameCanvas.state=9;
          	} else { EM.spawn(1,enemyBullets[i].x, enemyBullets[i].y); }
          	this.enemyBullets[i]=null;
          }
        }
      }
    }
  }
  
  //生成玩家子弹，每3次计数生成一次
  public final void firePlayerBullet(int bulletType, int x, int y, int dx, int dy, GameCanvas GS) {
  	// The counter is only wrapped here. Since 0 passes the %3 test, the call that wraps it can
  	// fire.
  	if(shotCounter > 99999) { shotCounter=0; }
  	//开始初始化子弹的飞行参数信息，遍历所有子弹寻找空缺创建子弹，如果没有空缺子弹则
  	//直接退出方法
    for(int i=0; i < playerBullets.length; i++)
    {
      // The method returns at the first free slot whether or not the %3 gate created a bullet. A
      // full array or an unlisted type creates nothing.
      if(playerBullets[i]==null) {
        switch(bulletType) {
          case 1:
            if(this.shotCounter%3==0) { playerBullets[i] = new Shot(playerImages[0], x, y, dx, dy, GS); }
            return;
          case 2:
            if(this.shotCounter%3==0) { playerBullets[i] = new Shot2(playerImages[1], x, y, dx, dy, GS); }
            return;
          case 3:
            if(this.shotCounter%3==0) { playerBullets[i] = new PlainBullet(playerImages[2], x, y, dx, dy, GS); }
            return;
          case 4:
            if(this.shotCounter%3==0) { playerBullets[i] = new ArcBullet(playerImages[2], x, y, dx, dy, GS); }
            return;
          case 5: //导弹
            if(this.shotCounter%3==0) { playerBullets[i] = new Missile(playerImages[1], x, y, dx, dy, GS); }
            return;
        }
      }
    }
  }
  
  //生成敌机子弹 -- type:敌机子弹类型
  public final void fireEnemyBullet(int type, int x, int y, int dx, int dy, GameCanvas GS) {
  	//初始化子弹飞行参数，遍历敌机子弹数组寻找空缺来创建子弹，如果没有空缺便
  	//退出方法
    for(int i=0; i < enemyBullets.length; i++ ) {
      if(enemyBullets[i]==null) {
      	// Type 1 is built with zero velocity and ignores dx and dy; type 2 uses them. Any other
      	// type leaves the slot empty, and the return below ends the search at the first free slot
      	// in every case.
      	switch(type) {
      	  case 1:
      	  	enemyBullets[i] = new HomingSprite(bulletImages[0], x, y, 0, 0, GS);
      	  	return;
      	  case 2:
      	  	enemyBullets[i] = new ImageSprite(bulletImages[1], x, y, dx, dy, GS);
      	}
      	return;
      }
    }
  }
}
