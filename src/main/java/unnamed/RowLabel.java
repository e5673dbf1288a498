package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The pager row at the foot of a paged list: 上一页 / 下一页 in list (left and right choose) and
 * the page number.
 */
public final class RowLabel extends Widget {
	public Container list;

	public RowLabel(Container list, String pageText, int width) {
		super(0, pageText);
		this.list = list;
		this.width = width;
		this.height = list.height;
	}

	public void paint(Graphics g) {
		g.translate(this.x, this.y);
		this.list.paint(g);
		g.setColor(6323083);
		g.setFont(Theme.smallFont);
		g.drawString(this.text, this.width - 6, (this.height - Theme.smallFont.getHeight()) >> 1, 24);
		g.translate(-this.x, -this.y);
	}
}
