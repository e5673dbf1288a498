/*
 * Keeps a fixed array of enemy slots and spawns into it from a per-frame counter, then updates
 * each enemy and frees those far off-screen. Every spawnInterval frames it picks a random type
 * from 1 to 9, sometimes several at once, at a random x above the top edge. The switch on
 * frameCounter runs the warning phase and spawns the boss at frame 1050, with type 70 plus
 * GameCanvas.stageLevel. AttackPattern and BulletManager also write frameCounter and null enemy
 * slots directly, so this schedule is shared state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EnemySpawner {
  public Sprite2[] enemies; 		//敌机精灵
  public GameCanvas gameState;         //所属的游戏类
  public Image[] images;
  public int frameCounter;     //游戏循环帧计数器
  /**
   * bossPhase becomes 1 when the warning ends and 2 once the boss spawns. The warning image is
   * drawn only while it is 0.
   */
  public int bossPhase;    //BOSS阶段计数
  /**
   * Counts visits to frame 1000. Values 1 to 99 hold the counter there for the warning.
   */
  public int bossRound;
  public boolean bossWarning;
  private Image bossImage = null;
  //控制敌机出现的变量
  public int spawnInterval = 20;     //出现间隔
  public int spawnCount = 1;         //出现数量
  public boolean cycleEnabled = false;  //循环开关是否启用
  //构造方法 -- pNum:敌机精灵数组大小，game:所属的游戏类
  public EnemySpawner(int pNum, GameCanvas game) {
    images = new Image[10];   //图片数组
    enemies = new Sprite2[pNum];
    frameCounter = 0;
    this.gameState = game;
    this.bossPhase = 0;
    this.bossRound = 0;
    this.bossWarning = false;
    loadImages();
  }
  //卸载所有图片
  public final void releaseImages () {
    for(int i=0; i<images.length; i++) { images[i] = null; }  bossImage = null;
  }
  //加载游戏需要的所有图片
  public final void loadImages() {
    images[0] = GameUtil.loadImage("/NPC/npc1.png");
    images[1] = GameUtil.loadImage("/NPC/npc2.png");
    images[2] = GameUtil.loadImage("/NPC/npcd1.png");
    images[3] = GameUtil.loadImage("/NPC/zhishengji.png");
    // Indexes 4 and 6 to 9 stay null; only 0 to 3 and 5 are used.
    images[5] = GameUtil.loadImage("/NPC/dangerous.png");
    cycleEnabled = false;  spawnInterval = 20;
    // The boss image is picked by stageLevel at load time, so stage 0 loads boss1.png.
    bossImage = GameUtil.loadImage("/NPC/boss" +(GameCanvas.stageLevel+1)+ ".png");
  }
  //绘制
  public final void draw(Graphics g) {
    if(this.bossWarning==true && bossPhase<1) {
      g.drawImage(this.images[5],0,50,0);
    }
    for(int i=0 ; i<enemies.length; i++ ) { if( enemies[i]!=null ) { enemies[i].draw(g); } }
  }
  //更新
  public final void update(BulletManager bullets, GameCanvas game) {
    updateSpawning();     //更新敌机出现控制
    for(int i=0; i < enemies.length; i++ ) {
      if(enemies[i] != null) {
        enemies[i].update(bullets, game);
        if(enemies[i].x < -500 || enemies[i].x > 550 || enemies[i].y > 650 || enemies[i].y < -650) { enemies[i] = null; }
      }
    }
  }
  //产生指定类型的敌机，type:敌机种类，x,y:敌机的坐标
  private void spawn(int type, int x, int y) {
    // Fills the first empty slot and returns. If every slot is taken, the request is dropped.
    int length = enemies.length;   //敌机数量
    for(int i=0; i < length; i++) {
      if(enemies[i] == null) {
        switch(type) {
          case 1: { enemies[i] = new FallingItem(images[0], x, y, gameState);  break; }
          case 2: { enemies[i] = new DescendingSideEnemy(images[0], x, y, gameState);  break; }
          case 3: { enemies[i] = new Bomber(images[0], x, y, gameState);  break; }
          case 4: { enemies[i] = new ZigzagEnemy2(images[1], x, y, gameState); break; }
          case 5: { enemies[i] = new ZigzagEnemy(images[2], x, y, gameState);  break; }
          case 6: { enemies[i] = new ChaserEnemy(images[3], x, y, gameState);  break; }
          case 7: { enemies[i] = new Walker(images[0], x, y, gameState);  break; }
          case 8: { enemies[i] = new ArcingEnemy(images[0], x, y, gameState); break; }
          case 9: { enemies[i] = new HelicopterEnemy(images[3], x, y, gameState);   break; }
          // Types 70 to 73 match 70 + stageLevel from the schedule below. Stages 0 and 3 get Boss;
          // stages 1 and 2 get BossEnemy.
          case 70: { enemies[i] = new Boss(bossImage, x, y, gameState);  break; }
          case 71: { enemies[i] = new BossEnemy(bossImage, x, y, gameState); break; }
          case 72: { enemies[i] = new BossEnemy(bossImage, x, y, gameState); break; }
          case 73: { enemies[i] = new Boss(bossImage, x, y, gameState); break; }
        }
        return;
      }
    }
  }
  //按帧计数刷出敌机，并控制BOSS警告和BOSS出现
  private void updateSpawning() {
    frameCounter++;   //游戏帧计数

    // After the boss spawns, the counter is cut back to 0 on reaching 501, so case 1000 never
    // recurs.
    if(cycleEnabled==true && frameCounter > 500) { frameCounter = 0; }   //循环计数功能
    // With interval 20, waves come at frames 20, 40 and so on. After frame 1000 the interval is
    // 30.
    if(frameCounter%spawnInterval == 0) {   //刷新间隔
      int type = GameUtil.randomInt(1,9);   //敌机当前要生成的敌机类型

      switch(type) {    //敌机类型是否需要多个
        case 1:
        case 2:
        case 3:
        case 7:
        // Types 1, 2, 3, 7 and 8 come in groups of randomInt(1,4). Other types spawn singly
        // because spawnCount is reset to 1 after each wave.
        case 8: { spawnCount = GameUtil.randomInt(1,4); break; }
        default: {
          break;
        }
      }

      for(int i=0; i < spawnCount; i++) {
        int posX = GameUtil.randomInt(20,220);    //随机给出敌人坐标
        int posY = -GameUtil.randomInt(50,90);
        spawn(type, posX, posY);             //生成敌机
      }
      spawnCount=1;
    }

    // The first visit to 1000 resets the counter to 0. The second starts the warning and holds the
    // counter at 999/1000 for 99 frames while bossRound climbs to 100. Then the counter jumps to
    // 1001, and at 1050 the boss spawns.
    switch(frameCounter) {
      case 1000: {
        this.spawnInterval=30;  //调整刷新间隔
        if(this.bossRound < 1) {
          //计时器清零
          frameCounter=0; bossRound++;
        } else if(this.bossRound < 100) {
          bossRound++;
          this.bossWarning=true;
          frameCounter=999;
        } else {
          frameCounter=1001;
          bossPhase++;
          this.bossWarning=false;
        }
        break;
      }
      case 1050: {
        if(bossPhase < 2) {
          cycleEnabled=true;
          //BOSS横坐标 -- (屏幕宽度-图片宽度/2)/2 + (图片宽度/2)/2
          spawn((70+GameCanvas.stageLevel), ((240-this.bossImage.getWidth()/2) >> 1) + this.bossImage.getWidth()/2/2, -90);
          System.out.println("创建BOSS");
          bossPhase++;
        }
        break;
      }
      // Once cycleEnabled is on, the counter never exceeds 500, so this case is not reached.
      case 1250: {
        frameCounter = 0;    //计数到1250时清零
      }
    }
  }
}
