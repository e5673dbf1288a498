/*
 * Drives a boss enemy that moves down 3 px per update until y reaches 106, then counts idle
 * updates there, firing volleys through BulletManager.fireEnemyBullet on a tick clock. While hp is
 * above 1200 it alternates a ten-shot fan with a 5 by 3 grid every 40 updates. Once idleTicks
 * passes 150 it sweeps left and right instead, firing grids every 15 updates near the sides. At
 * 1200 hp or less it slides to the horizontal centre one pixel per update, and once there it
 * alternates two other volleys every 50 updates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Boss extends Sprite2 {
    /**
     * Counts updates spent at y 106 or lower, starting from 3. Above 150 it switches the first
     * phase from standing volleys to the sweep, and nothing here resets it.
     */
    public int idleTicks;
    /**
     * Clock for fire timing that wraps to 0 after 999999; 0 is a multiple of 15, 40 and 50, so the
     * wrap update can fire.
     */
    public int tick;
    /**
     * Picks the next volley in either phase: 0 fires the first pattern and 1 the second.
     */
    public int attackState;
    /**
     * Horizontal step used only in the sweep; it is 4 until the first bounce sets it to 3 or -3.
     */
    public int direction;

    /**
     * The image holds two frames side by side, so width is half the image width.
     */
    public Boss(Image baseImage, int x, int y,
            GameCanvas canvas) {
        super(baseImage, x, y, canvas);
        this.stateCode = 1;
        this.width = baseImage.getWidth() / 2;
        this.height = baseImage.getHeight();
        this.idleTicks = 3;
        this.hp = 2000;
        this.direction = 4;
        this.armored = true;
        this.tick = 0;
        this.attackState = 0;
        System.out.println(new StringBuffer("宽").append(this.width).append("\t高").append(
                this.height).toString());
    }

    /**
     * Draws the frame whose left edge is stateCode times width, centred on x and y. Update turns a
     * stateCode of 0 back into 1, so frame 0 shows only until the next update.
     */
    public final void draw(Graphics g) {
        GameUtil.drawRegion(g, this.image, (this.x - (this.width >> 1)), (this.y - (this.height >> 1)), (this.stateCode * this.width), 0, this.width, this.height);
    }

    public final void update(BulletManager bam, GameCanvas canvas) {
        this.tick++;
        if (this.tick > 999999) {
            this.tick = 0;
        }
        if (this.stateCode == 0)
            this.stateCode = 1;
        // idleTicks grows only once y is at least 106, but the volleys below also fire during the
        // descent.
        if (this.y < 106) {
            this.y += 3;
        } else {
            this.idleTicks++;
        }
        // First phase while hp is above 1200, second phase centres the boss
        if (this.hp > 1200) {
            System.err.println(new StringBuffer("坐标").append(this.x).append(
                    "\t").append(this.y).append("\t").append(
                    (240 - this.width) >> 1).toString());
            // Sweep mode returns here on every update, so the standing 40-update volleys stop for
            // the rest of the first phase.
            if (this.idleTicks > 150) {
                // Grids fire only in the two side bands between each bounce limit and the centred
                // span. For example, width 100 gives 50 < x < 70 and 170 < x < 190.
                if ((this.x > (this.width >> 1) && this.x < (240 - this.width) >> 1)
                        || (this.x < 240 - (this.width >> 1) && this.x > ((240 - this.width) >> 1)
                                + this.width)) {
                    if (this.tick % 15 == 0) {
                        this.attackState = 0;
                        // Grid: 5 columns across x-15..x+15 and 3 rows at y-7, y and y+7, all
                        // falling at 6 px per update.
                        bam.fireEnemyBullet(2, this.x - 15, this.y, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x - 7, this.y, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x, this.y, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x + 7, this.y, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x + 15, this.y, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x - 15, this.y - 7, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x - 7, this.y - 7, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x, this.y - 7, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x + 7, this.y - 7, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x + 15, this.y - 7, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x - 15, this.y + 7, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x - 7, this.y + 7, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x, this.y + 7, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x + 7, this.y + 7, 0, 6, canvas);
                        bam.fireEnemyBullet(2, this.x + 15, this.y + 7, 0, 6, canvas);
                    }
                }
                // Bounce: left of half a width the step becomes +3, and past 240 minus half a
                // width it becomes -3. For width 100, x turns back just outside 50 and 190.
                if (this.x < this.width >> 1)
                    this.direction = 3;
                if (this.x > 240 - (this.width >> 1))
                    this.direction = -3;
                this.x += this.direction;
                return;
            }
            // Standing mode fires at most one volley per update. The fan has ten shots from the
            // centre with dx -6..6, two of them flying sideways with dy 0, and it sets attackState
            // to 1. The grid fires 40 updates later and sets it back to 0.
            if (this.tick % 40 == 0 && this.attackState == 0) {
                bam.fireEnemyBullet(2, this.x, this.y, -6, 0, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, 6, 0, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, -6, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, 6, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, -3, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, 3, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, -1, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, 1, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, -2, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, 2, 6, canvas);
                this.attackState++;
                return;
            }
            if (this.tick % 40 == 0 && this.attackState == 1) {
                bam.fireEnemyBullet(2, this.x - 15, this.y, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x - 7, this.y, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x + 7, this.y, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x + 15, this.y, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x - 15, this.y - 7, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x - 7, this.y - 7, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y - 7, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x + 7, this.y - 7, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x + 15, this.y - 7, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x - 15, this.y + 7, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x - 7, this.y + 7, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x, this.y + 7, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x + 7, this.y + 7, 0, 6, canvas);
                bam.fireEnemyBullet(2, this.x + 15, this.y + 7, 0, 6, canvas);
                this.attackState = 0;
                return;
            }
        } else {
            System.err.println(new StringBuffer("坐标X:").append(this.x).append(
                    "\tY:").append(this.y).append("\t宽度:").append(
                    (240 - this.width) >> 1).toString());
            // Steps one pixel toward the centre x, which is 120 for width 100. Moving by 1 lands
            // exactly on it, which the equality test below needs.
            if (this.x < (240 - this.width) / 2 + (this.width >> 1))
                this.x++;
            if (this.x > (240 - this.width) / 2 + (this.width >> 1))
                this.x--;
            // Fires only on the centre column. State 0 sends twelve spreading shots, and state 1
            // sends eight falling shots at x-5 and x+5 plus eight diagonals; each flips
            // attackState.
            if (this.x == (240 - this.width) / 2 + (this.width >> 1))
                if (this.attackState == 0 && this.tick % 50 == 0) {
                    bam.fireEnemyBullet(2, this.x, this.y, -4, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y, 4, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y - 5, -4, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y - 5, 4, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y + 5, -4, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y + 5, 4, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y, -3, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y, 3, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y, -1, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y, 1, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y, -2, 6, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y, 2, 6, canvas);
                    this.attackState = 1;
                } else if (this.attackState == 1 && this.tick % 50 == 0) {
                    bam.fireEnemyBullet(2, this.x - 5, this.y - 8, 0, 6, canvas);
                    bam.fireEnemyBullet(2, this.x + 5, this.y - 8, 0, 6, canvas);
                    bam.fireEnemyBullet(2, this.x - 5, this.y - 3, 0, 6, canvas);
                    bam.fireEnemyBullet(2, this.x + 5, this.y - 3, 0, 6, canvas);
                    bam.fireEnemyBullet(2, this.x - 5, this.y + 2, 0, 6, canvas);
                    bam.fireEnemyBullet(2, this.x + 5, this.y + 2, 0, 6, canvas);
                    bam.fireEnemyBullet(2, this.x - 5, this.y + 7, 0, 6, canvas);
                    bam.fireEnemyBullet(2, this.x + 5, this.y + 7, 0, 6, canvas);
                    bam.fireEnemyBullet(2, this.x + 6, this.y - 5, -6, 5, canvas);
                    bam.fireEnemyBullet(2, this.x - 6, this.y - 5, 6, 5, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y, -6, 5, canvas);
                    bam.fireEnemyBullet(2, this.x, this.y, 6, 5, canvas);
                    bam.fireEnemyBullet(2, this.x - 6, this.y + 5, -6, 5, canvas);
                    bam.fireEnemyBullet(2, this.x + 6, this.y + 5, 6, 5, canvas);
                    bam.fireEnemyBullet(2, this.x + 6, this.y - 5, -6, 5, canvas);
                    bam.fireEnemyBullet(2, this.x - 6, this.y + 5, 6, 5, canvas);
                    this.attackState = 0;
                }
        }
    }

    public final void onKilled(SpriteManager sm) {
    }
}
