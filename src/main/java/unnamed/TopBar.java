package unnamed;

/**
 * The bar across the top of a screen: a Panel at (0, y) over the whole width.
 */
public final class TopBar extends Panel {
	public TopBar(int y, int width) {
		this.y = y;
		this.width = width;
		this.fixed = true;
		this.setStyle(new BoxStyle(12105912, 12105912, 12105912, 2));
	}
}
