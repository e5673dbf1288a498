/*
 * Projectile with a 16 by 3 box, drawn 8 px up and left of its position, whose dy drops by 1 after
 * each move.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Shot2 extends BaseActor {
    public Shot2(Image img, int x, int y, int dx, int dy, GameCanvas gc) {
        super(img, x, y, dx, dy, gc);
        this.height = 3;
        this.width = 16;
    }

    public final void draw(Graphics g) {
        g.drawImage(this.image, this.x - 8, this.y - 8, 0);
    }

    public final void move() {
        this.x += this.dx;
        this.y += this.dy;
        --this.dy;
    }
}
