/*
 * Paints a widget as a filled rectangle, in one colour unfocused and another focused, then adds
 * its label through paintLabel. Subclasses change the look by overriding the three draw methods.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Button extends Widget {
    public boolean focused;

    public void drawBackground(Graphics g) {
        g.setColor(14013909);
        g.fillRect(this.x, this.y, this.width, this.height);
        this.paintLabel(g);
    }

    public void drawPressed(Graphics g) {
        g.setColor(4158986);
        g.fillRect(this.x, this.y, this.width, this.height);
        this.paintLabel(g);
    }

    public void drawBase(Graphics g, int i) {
        g.setColor(4158986);
        g.fillRect(this.x, this.y, this.width, this.height);
    }

    /**
     * A focused widget gets drawBase, then drawPressed.
     */
    public final void paint(Graphics g) {
        if (this.focused) {
            this.drawBase(g, this.state);
            this.drawPressed(g);
            this.paintLabel(g);
        } else {
            this.drawBackground(g);
            this.paintLabel(g);
        }
    }
}
