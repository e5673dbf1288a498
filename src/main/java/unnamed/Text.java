package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Helpers of the community screens: text widgets, drawing, the pager row, the clip, sleeping.
 */
public final class Text {
	private static int clipX;
	private static int clipY;
	private static int clipWidth;
	private static int clipHeight;

	/** A line of text in the small font. */
	public static Widget create(String text) {
		return new Widget(0, text, Theme.smallFont);
	}

	/** The row an empty list shows, width wide, its text at margin. */
	public static Widget createHint(int width, byte margin) {
		Widget hint = new CenteredLabel("暂无记录", Theme.smallFont, margin);
		hint.width = width;
		hint.height = Theme.smallFont.getHeight() + 8;
		return hint;
	}

	/** text centred on (cx, cy), in the current font and colour. */
	public static void drawCentered(Graphics g, String text, int cx, int cy) {
		g.drawString(text, cx, cy - (g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
	}

	/** A box shading from colour at the top to white at the bottom. */
	public static void drawGradient(Graphics g, int colour, int x, int y, int w, int h) {
		int r = colour >> 16 & 255;
		int gr = colour >> 8 & 255;
		int b = colour & 255;
		for (int i = 0; i < h; ++i) {
			g.setColor(r + (255 - r) * i / h, gr + (255 - gr) * i / h, b + (255 - b) * i / h);
			g.drawLine(x, y + i, x + w - 1, y + i);
		}
	}

	/**
	 * Adds the pager row at the foot of list: 上一页 when page is past the first, 下一页 when it is
	 * before the last of pages (the number of pages), and the page number.
	 */
	public static void layout(Container list, int width, int pages, int page) {
		TextList buttons = new TextList();
		buttons.font = Theme.smallFont;
		buttons.showBorder = false;
		buttons.margin = (byte) (width / 12);
		buttons.itemSpacing = 16;
		buttons.padding = 4;
		if (page > 1) {
			buttons.widgets.addElement(buttons.addText("上一页", 4158986, Theme.smallFont));
		}
		if (page < pages) {
			buttons.widgets.addElement(buttons.addText("下一页", 4158986, Theme.smallFont));
		}
		buttons.setBounds(0, 0, list.listWidth, Theme.smallFont.getHeight() + 8);
		list.addRow(new RowLabel(buttons, page + "/" + pages, list.listWidth));
	}

	public static void saveClip(Graphics g) {
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipWidth = g.getClipWidth();
		clipHeight = g.getClipHeight();
	}

	public static void restoreClip(Graphics g) {
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ignored) {
		}
	}
}
