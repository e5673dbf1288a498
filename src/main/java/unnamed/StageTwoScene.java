/*
 * Builds the recommended-games list from the server's "games" answer. Each row after the first
 * adds a HighlightLabel with column 0, and stores column 1 in a parallel Vector, so the list index
 * and the address index line up. An action passes the address at the command index to the MIDlet's
 * platformRequest, showing 无法打开 if no connection is found. Key 98 goes back.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * The recommended games (state 2), as the server lists them; choosing one asks the platform to
 * open its address.
 */
public final class StageTwoScene extends Scene {
	private Container list;
	private Vector addresses = new Vector();

	public StageTwoScene() {
		this.font = Theme.smallFont;
		this.addHeader("精品推荐", 25, this.y, 10);
		this.list = new ScrollList();
		this.list.padding = 8;
		this.list.itemGap = 8;
		this.list.setBounds(this.x, this.y + 25, this.width, this.height);
		String[][] rows = GameMain.records(Connection.request("games", new String[0]));
		if (rows != null) {
			for (int i = 1; i < rows.length; ++i) {
				this.list.addWidget(new HighlightLabel(rows[i][0], Theme.smallFont));
				this.addresses.addElement(rows[i][1]);
			}
		}
		// Testing addresses rather than rows covers both a null answer and one holding only the
		// first row. Either way, the hint row is added and the widget list emptied.
		if (this.addresses.size() == 0) {
			this.list.addRow(Text.createHint(this.list.listWidth, (byte) 10));
			this.list.widgets.removeAllElements();
		}
		this.list.focused = true;
		this.list.select(0);
		this.addWidget(this.list);
	}

	public final void onAction(Object src, int command) {
		super.onAction(src, command);
		// The bound check keeps an index with no stored address, as in an empty list, from
		// reaching elementAt.
		if (src == this.list && command < this.addresses.size()) {
			try {
				GameMain.midlet().platformRequest((String) this.addresses.elementAt(command));
			} catch (ConnectionNotFoundException e) {
				GameMain.showError("无法打开");
			}
		}
	}

	public final void update() {
		super.update();
		// The recommended games' parent is the game.
		if (GameCanvas2.pressedKey == 98) {
			GameMain.goBack();
			return;
		}
		this.list.update();
	}
}
