/*
 * Adds a loading stage and drawing to the Task state machine. While loading, update advances the
 * progress count instead of stepping states, and render draws a progress bar. Entering a state
 * calls tickGame, and render skips drawing while currentState is -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Screen extends Task {
    /**
     * These are copied from the canvas when the screen is built, so later size changes do not
     * reach them.
     */
    public int screenWidth = GameCanvas2.screenWidth;
    public int screenHeight = GameCanvas2.screenHeight;
    public static int progress;
    public static int progressMax = 10;
    private boolean loading;
    private boolean progressing;

    public abstract void tickGame(int stateID);

    public abstract void renderGame(Graphics g);

    public final void update() {
        if (loading) {
            if (progressing) {
                progress++;
            }
            if (progress >= progressMax) {
                loading = false;
                progressing = false;
            }
        } else {
            super.update();
        }
    }

    public final void enterState(int gameStatus) {
        this.tickGame(gameStatus);
    }

    public final void render(Graphics g) {
        if (loading) {
            drawProgress(g);
            return;
        }

        if (currentState == -1) {
            System.out.println("  myscreen  尚未初始化  !!!!");
            return;
        }

        renderGame(g);
    }

    public void drawProgress(Graphics g) {
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        g.setColor(65280);
        // The bar is inset a thirtieth of the width per side and is a sixteenth of the height
        // tall. For example, 240 by 320 gives x 8, width 224 and height 20, and progress 4 of 10
        // fills 224 * 5 / 10 = 112 px.
        int barX = this.screenWidth / 30;
        int barWidth = this.screenWidth - barX - barX;
        int progressWidth = this.screenHeight / 16;
        int barY = (this.screenHeight >> 1) - progressWidth;
        g.drawRect(barX, barY, barWidth, progressWidth);
        g.fillRect(
                barX,
                barY,
                barWidth * (progress + 1) / progressMax, progressWidth);
    }
}
