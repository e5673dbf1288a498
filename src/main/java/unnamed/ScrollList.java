package unnamed;

/**
 * A list of rows (Panels, the pager RowLabel, a hint), one a line, each selectable; it scrolls
 * to keep the selected row in view.
 */
public final class ScrollList extends Container {
	public ScrollList() {
		this.showBorder = false;
	}
}
