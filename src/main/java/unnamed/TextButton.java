/*
 * Button showing centred text, with colours chosen by selected and by focus. paintLabel and
 * drawBase are empty, so drawBackground and drawPressed do all the drawing.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextButton extends Button {
    public boolean selected = true;

    /**
     * Height is the font height plus 4 and width is the text plus 24, so a 30 px text gives 54.
     */
    public TextButton(String label, Font font) {
        this.text = label;
        this.font = font;
        int width = font.stringWidth(this.text);
        this.height = this.font.getHeight() + 4;
        this.width = width + 10 + 10 + 4;
    }

    /**
     * Works like the constructor but with 8 px of padding, giving 38 for a 30 px text.
     */
    public static TextButton create(String label, Font font) {
        int width = font.stringWidth(label);
        TextButton tb = new TextButton(label, font);
        tb.width = width + 2 + 2 + 4;
        return tb;
    }

    /**
     * Keeps the text-based height but uses the given width.
     */
    public TextButton(String label, Font font, int width) {
        this(label, font);
        this.width = width;
    }

    public void paintLabel(Graphics g) {
    }

    public final void drawBackground(Graphics g) {
        if (this.font != null) {
            g.setFont(this.font);
        }

        g.setColor(14013909);
        g.fillRect(this.x, this.y, this.width, this.height);
        if (this.selected) {
            g.setColor(4158986);
        } else {
            g.setColor(6323083);
        }

        // Passes the button's centre point to Text.drawCentered.
        Text.drawCentered(g, this.text, this.x + (this.width >> 1), this.y
                + (this.height >> 1));
    }

    public final void drawPressed(Graphics g) {
        if (this.font != null) {
            g.setFont(this.font);
        }

        if (this.selected) {
            g.setColor(4158986);
        } else {
            g.setColor(9868950);
        }

        g.fillRect(this.x, this.y, this.width, this.height);
        if (this.selected) {
            g.setColor(16777215);
        } else {
            g.setColor(6323083);
        }

        Text.drawCentered(g, this.text, this.x + (this.width >> 1), this.y
                + (this.height >> 1));
    }

    public final void drawBase(Graphics g, int borderHint) {
    }
}
