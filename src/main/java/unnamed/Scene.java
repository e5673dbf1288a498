package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A community screen, shown by GameMain. Its widgets are at screen coordinates and tell the
 * scene (their listener) when pressed. The body is height high below a 25-px header row; the
 * soft-key bar takes the last 25 px of the screen.
 */
public class Scene implements Listener {
	public int screenWidth = GameCanvas2.screenWidth;
	public int screenHeight = GameCanvas2.screenHeight;
	public int x = 0;
	public int y = 0;
	public int width = this.screenWidth;
	public int height = this.screenHeight - 25 - 25;
	public Font font = Theme.defaultFont;
	public Vector widgets = new Vector();
	/** The right soft key's labels; labelIndex is the one shown. */
	public String[] labels = { "返回" };
	public int labelIndex;

	public Widget addWidget(Widget w) {
		w.listener = this;
		this.widgets.addElement(w);
		return w;
	}

	/** The title band (a HeaderLabel) across the screen at y. */
	public Widget addHeader(String text, int height, int y, int labelX) {
		HeaderLabel header = new HeaderLabel(this, text, labelX);
		header.y = y;
		header.width = this.screenWidth;
		header.height = height;
		return this.addWidget(header);
	}

	public void onAction(Object src, int command) {
	}

	public void update() {
		this.handleSoftKey();
	}

	/** The left soft key leaves the community. */
	public void handleSoftKey() {
		if (GameCanvas2.pressedKey == 99) {
			GameMain.goBack();
		}
	}

	public void draw(Graphics g) {
		g.setColor(15527148);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		this.drawBody(g);
		this.drawSoftKeys(g);
	}

	public void drawBody(Graphics g) {
		g.setFont(this.font);
		for (int i = 0; i < this.widgets.size(); ++i) {
			((Widget) this.widgets.elementAt(i)).paint(g);
		}
	}

	/** The bar at the foot: 退出 on the left, labels[labelIndex] on the right. */
	public void drawSoftKeys(Graphics g) {
		drawBar(g, this.screenWidth, this.screenHeight, "退出", this.labels[this.labelIndex]);
	}

	static void drawBar(Graphics g, int w, int h, String left, String right) {
		int top = h - 25;
		g.setClip(0, 0, w, h);
		g.setColor(3749173);
		g.fillRect(0, top, w, 25);
		g.setColor(16777215);
		g.setFont(Theme.smallFont);
		int ty = top + (25 - Theme.smallFont.getHeight() >> 1);
		if (left != null) {
			g.drawString(left, 9, ty, 20);
		}
		if (right != null) {
			g.drawString(right, w - 9, ty, 24);
		}
	}
}
