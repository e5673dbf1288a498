/*
 * Projectile with a 27 by 3 box whose dy drops by 1 after each move, so starting at dy 0, y moves
 * by 0, -1, -2 and on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Shot extends BaseActor {
    public Shot(Image img, int x, int y, int dx, int dy, GameCanvas gc) {
        super(img, x, y, dx, dy, gc);
        this.width = 27;
        this.height = 3;
    }

    public final void draw(Graphics g) {
        g.drawImage(this.image, this.x - 2, this.y - 13, 0);
    }

    public final void move() {
        this.x += this.dx;
        this.y += this.dy;
        --this.dy;
    }
}
