package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A list of widgets laid out in lines. The items' x and y are relative to the list; painting
 * translates to the list's place, less scrollY. widgets are the selectable items (selectedIndex
 * indexes them). In a closed list every added widget ends its line and is selectable; in an open
 * one (TextList) items flow along a line until addRow/addLabel starts the next, and the caller
 * names the selectable ones.
 */
public class Container extends Widget {
	public Vector items = new Vector();
	public Vector widgets = new Vector();
	public short selectedIndex;
	public boolean focused;
	public Widget handler;
	/** Keys are read from GameCanvas2.action instead of GameCanvas2.pressedKey (KeyNavList). */
	public boolean useAction;
	/** Past either end the selection wraps round; otherwise it stops, and up from the first row gives the focus up. */
	public boolean wrapAround;
	public boolean closed;
	public boolean showBorder;
	public Font itemFont = Theme.smallFont;
	public int padding;
	public byte margin;
	public int lineSpacing;
	public int itemSpacing;
	public int itemGap;
	public int listWidth;
	public int itemCount;
	public boolean moving;
	public int scrollY;
	public int topLimit;
	public int bottomLimit;
	public int viewTop;
	public int viewHeight;
	private Widget defaultItem;
	private int cursorX;
	private int cursorY;
	private int lineHeight;
	private int contentHeight;

	public Container() {
		this.reset();
	}

	public void reset() {
		this.selectedIndex = 0;
		this.scrollY = 0;
		this.wrapAround = true;
		this.closed = true;
		this.showBorder = true;
		this.cursorX = this.padding + this.margin;
		this.cursorY = this.padding;
		this.lineHeight = 0;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.setWidth(width);
		this.height = height;
		this.layout();
	}

	public void setWidth(int width) {
		this.width = width;
		this.listWidth = width - (this.padding << 1);
	}

	// ---- adding ----

	private Font textFont() {
		return this.font != null ? this.font : this.itemFont;
	}

	private void newLine() {
		if (this.lineHeight > 0) {
			this.cursorY += this.lineHeight + (this.closed ? this.itemGap : this.lineSpacing);
		}
		this.cursorX = this.padding + this.margin;
		this.lineHeight = 0;
	}

	private Widget place(Widget w) {
		if (w.font == null && !(w instanceof Container)) {
			w.font = this.textFont();
			if (w.text != null && w.width == 0) {
				w.width = w.font.stringWidth(w.text);
				w.height = w.font.getHeight();
			}
		}
		if (this.cursorX == 0) {
			this.cursorX = this.padding + this.margin;
		}
		if (this.cursorY == 0) {
			this.cursorY = this.padding;
		}
		w.x = this.cursorX;
		w.y = this.cursorY;
		w.container = this;
		this.items.addElement(w);
		this.cursorX += w.width + this.itemSpacing;
		if (w.height > this.lineHeight) {
			this.lineHeight = w.height;
		}
		if (this.closed) {
			this.widgets.addElement(w);
			this.newLine();
		}
		this.layout();
		return w;
	}

	/** A widget on the current line (in a closed list: a row of its own). */
	public Widget addWidget(Widget w) {
		return this.place(w);
	}

	/** A widget starting a new line. */
	public Widget addRow(Widget w) {
		this.newLine();
		return this.place(w);
	}

	/** A text starting a new line, in the list's font and the given colour. */
	public Widget addLabel(String text, int colour) {
		return this.addRow(new Widget(colour, text, this.textFont()));
	}

	/** A text on the current line. */
	public Widget addText(String text, int colour, Font font) {
		return this.place(new Widget(colour, text, font));
	}

	/** An accent-coloured text on the current line. */
	public Widget addHint(String text, Font font) {
		return this.addText(text, 4158986, font);
	}

	/** A line of text in the item font. */
	public Widget addItem(String text) {
		return this.addRow(new Widget(0, text, this.itemFont));
	}

	public Widget addItem(String text, int colour) {
		return this.addRow(new Widget(colour, text, this.itemFont));
	}

	/**
	 * Removes the selected row; the rows below move up into its place.
	 */
	public void removeRow() {
		Widget w = this.focusedWidget();
		if (w == null) {
			return;
		}
		int dy = w.height + (this.closed ? this.itemGap : this.lineSpacing);
		int at = this.items.indexOf(w);
		this.items.removeElement(w);
		this.widgets.removeElement(w);
		for (int i = at; i < this.items.size(); ++i) {
			((Widget) this.items.elementAt(i)).y -= dy;
		}
		this.cursorY -= dy;
		this.refresh();
	}

	// ---- selection ----

	public void setDefaultItem(Widget w) {
		this.defaultItem = w;
	}

	/** Selects the default item, or the first. */
	public void activate() {
		int i = this.widgets.indexOf(this.defaultItem);
		this.select(i < 0 ? 0 : i);
	}

	public void select(int index) {
		this.selectedIndex = (short) index;
		this.relayout();
	}

	public Widget focusedWidget() {
		if (this.selectedIndex < 0 || this.selectedIndex >= this.widgets.size()) {
			return null;
		}
		return (Widget) this.widgets.elementAt(this.selectedIndex);
	}

	/** Measures the content, then settles the selection. */
	public void layout() {
		this.contentHeight = this.cursorY + this.lineHeight + this.padding;
		this.itemCount = this.items.size();
		this.viewTop = this.y;
		this.viewHeight = this.height;
		this.topLimit = 0;
		this.moving = this.contentHeight > this.height;
		this.bottomLimit = this.moving ? this.contentHeight - this.height : 0;
		if (this.scrollY > this.bottomLimit) {
			this.scrollY = this.bottomLimit;
		}
		this.relayout();
	}

	/**
	 * An index past an end wraps round (wrapAround) or stops at the end; the list then scrolls so
	 * that the selected widget is in view.
	 */
	public void relayout() {
		int n = this.widgets.size();
		if (n == 0) {
			this.selectedIndex = 0;
			return;
		}
		if (this.selectedIndex < 0) {
			this.selectedIndex = (short) (this.wrapAround ? n - 1 : 0);
		} else if (this.selectedIndex >= n) {
			this.selectedIndex = (short) (this.wrapAround ? 0 : n - 1);
		}
		Widget w = this.focusedWidget();
		if (w.y - this.padding < this.scrollY) {
			this.scrollY = Motion.scroll(this.topLimit, this.scrollY, w.y - this.padding - this.scrollY, this.viewTop, this.viewHeight);
		} else if (w.y + w.height + this.padding > this.scrollY + this.height) {
			this.scrollY = Motion.scroll(this.bottomLimit, this.scrollY, w.y + w.height + this.padding - this.height - this.scrollY, this.viewTop, this.viewHeight);
		}
	}

	/** After the items changed: counts and measures again. */
	public void refresh() {
		this.layout();
	}

	public boolean isScrollFinished() {
		return this.scrollY >= this.bottomLimit;
	}

	public boolean isAtRest() {
		return this.scrollY <= this.topLimit;
	}

	// ---- input ----

	public void update() {
		if (this.handler != null) {
			this.handler.update();
		}
		this.updateInput();
	}

	/**
	 * Up and down move the selection, left and right the selection inside the selected row (a
	 * Panel's or RowLabel's list), fire tells the listener the selected index.
	 */
	public void updateInput() {
		int key = this.useAction ? GameCanvas2.action : GameCanvas2.pressedKey;
		switch (key) {
		case 1:
			if (this.selectedIndex == 0 && !this.wrapAround) {
				this.focused = false;
				return;
			}
			--this.selectedIndex;
			this.relayout();
			return;
		case 6:
			++this.selectedIndex;
			this.relayout();
			return;
		case 2:
		case 5:
			Container row = rowList(this.focusedWidget());
			if (row != null) {
				row.selectedIndex += key == 2 ? -1 : 1;
				row.relayout();
			}
			return;
		case 8:
			if (this.listener != null) {
				this.listener.onAction(this, this.selectedIndex);
			}
			return;
		default:
		}
	}

	static Container rowList(Widget w) {
		if (w instanceof Panel) {
			return ((Panel) w).list;
		}
		if (w instanceof RowLabel) {
			return ((RowLabel) w).list;
		}
		return null;
	}

	// ---- painting ----

	public void paint(Graphics g) {
		this.paintContent(g);
	}

	/**
	 * Paints the items inside the list's bounds, scrolled; the selected row's own list and the
	 * selected button take the list's focus.
	 */
	public void paintContent(Graphics g) {
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.clipRect(this.x, this.y, this.width, this.height);
		g.setFont(this.textFont());
		g.translate(this.x, this.y - this.scrollY);
		Widget selected = this.focusedWidget();
		for (int i = 0; i < this.items.size(); ++i) {
			Widget w = (Widget) this.items.elementAt(i);
			// items put in by hand (items.addElement) are this list's too
			w.container = this;
			boolean on = this.focused && w == selected;
			Container row = rowList(w);
			if (row != null) {
				row.focused = on;
			} else if (w instanceof Button && this.widgets.contains(w)) {
				((Button) w).focused = on;
			}
			if (w.y + w.height >= this.scrollY && w.y <= this.scrollY + this.height) {
				w.paint(g);
			}
		}
		g.translate(-this.x, this.scrollY - this.y);
		if (this.showBorder) {
			g.setColor(13158600);
			g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
		}
		g.setClip(cx, cy, cw, ch);
	}
}
