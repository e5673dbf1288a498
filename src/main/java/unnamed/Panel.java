package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A box holding a content list (list) and, below it, the widgets added to the panel itself.
 * Their positions are relative to the panel. Unless fixed, the height follows the content.
 */
public class Panel extends Widget {
	public Container list;
	public boolean fixed;
	private BoxStyle style;
	private Vector extras = new Vector();

	public Panel() {
	}

	public Panel(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setStyle(BoxStyle style) {
		this.style = style;
	}

	private int inset() {
		return this.style != null ? this.style.inset : 0;
	}

	/**
	 * The list fills the panel's width inside the inset; a panel that is not fixed takes its
	 * height from the content.
	 */
	public void setContent(Container list) {
		this.list = list;
		int in = this.inset();
		list.setBounds(in, in, this.width - in - in, 0);
		list.setBounds(in, in, this.width - in - in, this.contentHeight(list));
		this.arrange();
	}

	private static int contentHeight(Container list) {
		int h = 0;
		for (int i = 0; i < list.items.size(); ++i) {
			Widget w = (Widget) list.items.elementAt(i);
			if (w.y + w.height > h) {
				h = w.y + w.height;
			}
		}
		return h + list.padding;
	}

	/** A widget below the content. */
	public Widget addWidget(Widget w) {
		this.extras.addElement(w);
		this.arrange();
		return w;
	}

	private void arrange() {
		int in = this.inset();
		int next = in + (this.list != null ? this.list.height : 0);
		for (int i = 0; i < this.extras.size(); ++i) {
			Widget w = (Widget) this.extras.elementAt(i);
			w.x = in + 4;
			w.y = next;
			next += w.height;
		}
		if (!this.fixed || this.height < next + in) {
			this.height = next + in;
		}
	}

	public void paint(Graphics g) {
		this.paintPanel(g);
	}

	public void paintPanel(Graphics g) {
		g.translate(this.x, this.y);
		if (this.style != null) {
			g.setColor(this.style.fill);
			g.fillRect(0, 0, this.width, this.height);
			g.setColor(this.list != null && this.list.focused ? this.style.focusBorder : this.style.border);
			g.drawRect(0, 0, this.width - 1, this.height - 1);
		}
		if (this.list != null) {
			this.list.paint(g);
		}
		for (int i = 0; i < this.extras.size(); ++i) {
			((Widget) this.extras.elementAt(i)).paint(g);
		}
		g.translate(-this.x, -this.y);
	}

	public void fillBackground(Graphics g, int colour) {
		g.setColor(colour);
		g.fillRect(this.x, this.y, this.width, this.height);
	}
}
