/*
 * Runs a timed screen-wide strike driven by phase, using the GameCanvas's enemy, bullet, explosion
 * and pickup managers. Once a caller makes phase non-negative, each step advances it. On even
 * phases it draws rows of type-3 explosions climbing the screen. At phases 5 and 10 it deals 40
 * damage to every live enemy and removes every enemy bullet. Killing an armored enemy sets the
 * shared bombTriggered flag; the top of a later step, or BulletManager.update, consumes it by
 * clearing all enemies and enemy bullets and setting GameCanvas.state to 7.
 */
package unnamed;

public final class AttackPattern {
  
  /**
   * A value of -1 means idle; the constructor and the end of a strike both put it there.
   */
  public int phase;
  public boolean active;
  public GameCanvas gameState;
  
  public AttackPattern(GameCanvas gs) {
  	this.gameState=gs;
  	this.phase=-1;
  	this.active=false;
  }
  
  public final void step() {
    // Whichever of this method and BulletManager.update runs first handles the flag and resets it.
    // Moving frameCounter to 2000 puts it past the 1000, 1050 and 1250 cases of EnemySpawner's
    // schedule.
    if(gameState.bullets.bombTriggered==true) {
      //将当前计数变大防止敌人被释放
      gameState.enemyManager.frameCounter=2000;
      //清除所有敌机
      for(int i=0; i<gameState.enemyManager.enemies.length; i++) {
        if(gameState.enemyManager.enemies[i]!=null) {
          //爆炸效果
          gameState.explosions.spawn(1, gameState.enemyManager.enemies[i].x, gameState.enemyManager.enemies[i].y);
          //最后释放
          gameState.enemyManager.enemies[i]=null;
        }
      }
      //清除敌人子弹
      for(int ii=0; ii<gameState.bullets.enemyBullets.length; ii++) {
        if(gameState.bullets.enemyBullets[ii] != null ) {
          gameState.explosions.spawn(1, gameState.bullets.enemyBullets[ii].x, gameState.bullets.enemyBullets[ii].y);
          gameState.bullets.enemyBullets[ii] = null;
        }
      }
      //设定游戏状态并重置炸弹标记
      GameCanvas.state=7;
      gameState.bullets.bombTriggered=false;
    }
    if(phase >= 0) {
      phase++;
      // The first increment makes phase 1, so explosions and damage cover phases 2 to 49.
      if(phase>1 && phase<50) {
        if(phase%2==0) {
          // Six columns 40 px apart at y = 350 - 20*phase. Phase 2 draws at 310 and phase 48 at
          // -610, so the row sweeps upward.
          gameState.explosions.spawn(3, 20, 350 + phase*-20);
          gameState.explosions.spawn(3, 60, 350 + phase*-20);
          gameState.explosions.spawn(3, 100, 350 + phase*-20);
          gameState.explosions.spawn(3, 140, 350 + phase*-20);
          gameState.explosions.spawn(3, 180, 350 + phase*-20);
          gameState.explosions.spawn(3, 220, 350 + phase*-20);
        }
        // Damage lands twice, 40 each time, so an enemy with up to 80 hp and no other damage is
        // dead by phase 10.
        if(phase==5 || phase==10) {
          //扣血
          for(int i=0; i < gameState.enemyManager.enemies.length; i++) {
            if(gameState.enemyManager.enemies[i] != null) {
              gameState.enemyManager.enemies[i].hp -= 40;     //血量下调
              if(gameState.enemyManager.enemies[i].hp <= 0) { //扣血至死
                if(gameState.enemyManager.enemies[i].armored == true)   //特殊机型
                { gameState.bullets.bombTriggered=true; }     //触发全屏炸弹
                gameState.explosions.spawn(1, gameState.enemyManager.enemies[i].x, gameState.enemyManager.enemies[i].y);     //爆炸效果
                gameState.enemyManager.enemies[i].onKilled(gameState.pickups);
                gameState.enemyManager.enemies[i]=null;    //最后清空
              }
            }
          }
          //删除敌人的子弹
          for(int i=0; i < gameState.bullets.enemyBullets.length; i++) {
            if(gameState.bullets.enemyBullets[i] != null ) {
              gameState.explosions.spawn(1, gameState.bullets.enemyBullets[i].x, gameState.bullets.enemyBullets[i].y);
              gameState.bullets.enemyBullets[i] = null;
            }
          }
        }
      }
      //攻击持续50帧后结束这次攻击
      if(phase>=50) { phase=-1; this.active=false; }
    }
  }
}
