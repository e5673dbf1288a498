package unnamed;

/**
 * The look of a Panel's box: fill, border, and the border while its list has the focus.
 */
public final class BoxStyle {
	/** The rows' style. */
	public static final BoxStyle style = new BoxStyle(16777215, 13158600, 4158986, 2);

	public final int fill;
	public final int border;
	public final int focusBorder;
	public final int inset;

	public BoxStyle(int fill, int border, int focusBorder, int inset) {
		this.fill = fill;
		this.border = border;
		this.focusBorder = focusBorder;
		this.inset = inset;
	}
}
