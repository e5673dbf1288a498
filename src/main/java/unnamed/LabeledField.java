/*
 * Lays out a form row: an optional label on the left and a bordered value box to its right. The
 * text is drawn centred in the box, clipped to it and shifted left by scrollOffset. The
 * constructor fixes the box from the label's width, and setFieldWidth can resize it later. The box
 * gets a single border, or a double one when focused.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LabeledField extends Button {
    public String label;
    private byte gap;
    private int labelOffset;
    public int fieldX;
    public int fieldWidth;
    /** The value's horizontal scroll: it is drawn scrollOffset px to the left, in a view viewWidth wide. */
    public int scrollOffset;
    public int viewWidth;

    /**
     * The total width becomes fieldX plus the box, which drops the constructor's right margin.
     */
    public final void setFieldWidth(int width) {
        this.fieldWidth = width;
        this.width = this.fieldX + fieldWidth;
    }

    /**
     * Places the label at 5 px, then a 4 px gap, then the box, leaving 5 px on the right. For
     * example, width 200 and a 40 px label give fieldX 49 and fieldWidth 146. Without a label the
     * box spans 5 to width - 5.
     */
    public LabeledField(String label, Font font, int width) {
        gap = 4;
        this.x = 0;
        this.label = label;
        this.width = width;
        this.font = font;
        int labelWidth;
        if (label != null) {
            labelWidth = font.stringWidth(label);
            fieldWidth = width - labelWidth - gap - 10;
            labelOffset = 5;
            fieldX = labelOffset + labelWidth + gap;
        } else {
            fieldWidth = width - 10;
            fieldX = 5;
        }

        this.height = this.font.getHeight() + 4;
    }

    public final void paintLabel(Graphics g) {
        if (this.font != null) {
            g.setFont(this.font);
        }

        if (label != null) {
            g.setColor(0);
            g.drawString(this.label, this.x + labelOffset, this.y + 3, 0);
        }

        // The clip is saved and restored around the box, so a wide or scrolled value is cut at the
        // box edges without limiting later drawing.
        Text.saveClip(g);
        g.setClip(this.x + this.fieldX, this.y, this.fieldWidth, this.height);
        g.setColor(Theme.accentColors[0]);
        if (this.text != null) {
            g.drawString(this.text, this.x + this.fieldX
                    + (this.fieldWidth >> 1) - this.scrollOffset, this.y + 2,
                    Graphics.TOP | Graphics.HCENTER);
        }

        Text.restoreClip(g);
    }

    public final void drawBackground(Graphics g) {
        g.setColor(16777215);
        g.fillRect(this.x + this.fieldX, this.y, this.fieldWidth, this.height);
        g.setColor(13158600);
        g.drawRect(this.x + this.fieldX, this.y, this.fieldWidth - 1,
                this.height - 1);
        this.paintLabel(g);
    }

    public final void drawPressed(Graphics g) {
        g.setColor(16777215);
        g.fillRect(this.x + this.fieldX, this.y, this.fieldWidth, this.height);
        g.setColor(4158986);
        g.drawRect(this.x + this.fieldX, this.y, this.fieldWidth - 1,
                this.height - 1);
        g.drawRect(this.x + this.fieldX + 1, this.y + 1, this.fieldWidth - 3,
                this.height - 3);
        this.paintLabel(g);
    }

    /**
     * Empty, so a focused field paints only its box and no full-width fill.
     */
    public final void drawBase(Graphics g, int borderHint) {
    }
}
