package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The base of the community toolkit. x and y are relative to the container that paints it (the
 * Scene's widgets are at screen coordinates).
 */
public class Widget {
	public int x;
	public int y;
	public int width;
	public int height;
	public String text;
	public Font font;
	public int colour;
	public int state;
	/** The container that holds it; the highlight follows its focus and selection. */
	public Container container;
	/** Told by press(); Scene.addWidget makes the scene the listener. */
	public Listener listener;

	public Widget() {
	}

	public Widget(int colour, String text) {
		this.colour = colour;
		this.text = text;
	}

	/**
	 * With a font the size is the text's size.
	 */
	public Widget(int colour, String text, Font font) {
		this(colour, text);
		this.font = font;
		if (font != null) {
			this.width = font.stringWidth(text);
			this.height = font.getHeight();
		}
	}

	public void paint(Graphics g) {
		this.paintContent(g);
	}

	/**
	 * The selected widget of a focused container gets the accent box behind it.
	 */
	public void paintContent(Graphics g) {
		if (this.isHighlighted()) {
			g.setColor(4158986);
			g.fillRect(this.x, this.y, this.width, this.height);
		}
		this.paintLabel(g);
	}

	public void paintLabel(Graphics g) {
		if (this.text == null) {
			return;
		}
		if (this.font != null) {
			g.setFont(this.font);
		}
		g.setColor(this.isHighlighted() ? 16777215 : this.colour);
		g.drawString(this.text, this.x, this.y + (this.height - g.getFont().getHeight() >> 1), 20);
	}

	final boolean isHighlighted() {
		return this.container != null && this.container.focused && this.container.focusedWidget() == this;
	}

	/**
	 * Tells the listener that this widget was pressed (fire on it).
	 */
	public void press() {
		if (this.listener != null) {
			this.listener.onAction(this, 0);
		}
	}

	public void update() {
	}
}
