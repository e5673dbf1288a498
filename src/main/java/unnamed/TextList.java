/*
 * Holds a list of text rows: the factories wrap a string with TextWrapper into one row per line,
 * and updateInput reacts to the canvas's keys each frame. Up and down (Canvas game actions 1 and
 * 6) scroll the view by 4 px when moving is set. Left and right (2 and 5) change selectedIndex and
 * relayout, and fire (8) reports selectedIndex to the listener.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextList extends Container {
    private boolean useAltKey;

    public TextList() {
        this.useAltKey = true;
        this.reset();
        this.wrapAround = false;
        this.closed = false;
        this.items = new Vector();
        this.itemFont = Theme.menuFont;
    }

    public final void updateInput() {
        int action = GameCanvas2.action;
        // The constructor sets useAltKey, so the switch reads gameAction. Left and right still
        // test action, so they move the selection only on a frame where action carries them.
        if (this.useAltKey) {
            action = GameCanvas2.gameAction;
        }

        switch (action) {
        case 1:
            if (this.moving) {
                this.scrollY = Motion.scroll(this.topLimit, this.scrollY, -4,
                        this.viewTop, this.viewHeight);
            }

            return;
        case 2:
        case 5:
            if (GameCanvas2.action == 2) {
                --this.selectedIndex;
            } else if (GameCanvas2.action == 5) {
                ++this.selectedIndex;
            }

            this.layout();
            break;
        case 6:
            if (this.moving) {
                this.scrollY = Motion.scroll(this.bottomLimit, this.scrollY, 4,
                        this.viewTop, this.viewHeight);
            }

            return;
        case 8:
            if (this.listener != null) {
                this.listener.onAction(this, this.selectedIndex);
            }
        default:
        }
    }

    public static final TextList createWrapped(String text, int width,
            Font font) {
        TextList list = new TextList();
        list.itemFont = font;
        String[] lines = TextWrapper.wrapText(text, width, font);
        for (int i = 0; i < lines.length; ++i) {
            // Each row also gets the font, so it is drawn in the font it was wrapped with.
            list.addItem(lines[i]).font = font;
        }

        return list;
    }

    public static final TextList createPlain(String text, int width, int align) {
        TextList list = new TextList();
        // The rows are wrapped in the small theme font and drawn in it.
        list.itemFont = Theme.smallFont;
        String[] lines = TextWrapper.wrapText(text, width, Theme.smallFont);

        for (int i = 0; i < lines.length; ++i) {
            list.addItem(lines[i], 0);
        }

        return list;
    }
}
