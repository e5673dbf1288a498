/*
 * Shows a message word-wrapped into a TextList inside a box inset by 2 px, with a plain or a
 * gradient background depending on focus. update forwards input to the list so it can scroll.
 * isFinished and isReady return true unless the list is moving, in which case they defer to the
 * list's own checks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageBox extends Button {
    private TextList textLayout;

    public MessageBox(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Wraps at width - 9 but gives the list a view width - 4 wide, for example 91 and 96 for width
     * 100. The list takes x and y as they are now, so place the box before calling. Null drops the
     * layout but leaves text unchanged.
     */
    public final void setText(String msg) {
        if (msg == null) {
            this.textLayout = null;
        } else {
            this.text = msg;
            this.textLayout = TextList.createWrapped(this.text, this.width - 5
                    - 2 - 2, Theme.messageFont);
            this.textLayout.setBounds(this.x + 2, this.y + 2,
                    this.width - 2 - 2, this.height - 2 - 2);
        }
    }

    public final void paintLabel(Graphics g) {
        if (textLayout != null) {
            g.setColor(0);
            this.textLayout.paint(g);
        }
    }

    public final void drawBackground(Graphics g) {
        g.setColor(16777215);
        g.fillRect(this.x + 2, this.y + 2, this.width - 2 - 2, this.height - 2
                - 2);
        g.setColor(13158600);
        g.drawRect(this.x + 2, this.y + 2, this.width - 2 - 2 - 1, this.height
                - 2 - 2 - 1);
        this.paintLabel(g);
    }

    public final void drawPressed(Graphics g) {
        Text.drawGradient(g, Theme.gradientColors[0], this.x + 2, this.y + 2,
                this.width - 2 - 2, this.height - 2 - 2);
        g.setColor(4158986);
        g.drawRect(this.x + 2, this.y + 2, this.width - 2 - 2 - 1, this.height
                - 2 - 2 - 1);
        g.drawRect(this.x + 2 + 1, this.y + 2 + 1, this.width - 2 - 2 - 3,
                this.height - 2 - 2 - 3);
        this.paintLabel(g);
    }

    public final void update() {
        if (textLayout != null) {
            textLayout.updateInput();
        }
    }

    public final boolean isFinished() {
        if (this.textLayout == null) {
            return true;
        }

        if (this.textLayout.moving) {
            return this.textLayout.isScrollFinished();
        } else {
            return true;
        }
    }

    public final boolean isReady() {
        if (textLayout == null) {
            return true;
        }

        if (this.textLayout.moving) {
            return this.textLayout.isAtRest();
        } else {
            return true;
        }
    }
}
