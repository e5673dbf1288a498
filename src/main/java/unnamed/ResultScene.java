package unnamed;

/**
 * State 3: the results of the player's latest challenge: its hours, start and status, then the
 * players who joined it with their best scores, the best first.
 */
public final class ResultScene extends Scene {
	private TextList list;

	public ResultScene() {
		this.font = Theme.smallFont;
		this.addHeader("挑战结果", 25, this.y, 10);
		final String[][] result = GameMain.fetchResult();
		this.list = new TextList();
		this.list.font = Theme.smallFont;
		this.list.lineSpacing = 6;
		this.list.padding = 8;
		this.list.setBounds(this.x, this.y + 25, this.width, this.height);
		if (result != null) {
			this.list.addLabel(result[1][0] + "小时挑战  " + result[1][1] + "  " + result[1][2], 4158986);
		}
		if (result == null || result.length < 3) {
			this.list.addRow(Text.createHint(this.list.listWidth, (byte) (this.screenWidth / 40)));
		}
		else {
			int i = 2;
			while (i < result.length) {
				this.list.addLabel((i - 1) + ". " + result[i][0] + "  " + result[i][1] + "分", 0);
				++i;
			}
		}
		this.addWidget(this.list);
		this.list.focused = true;
	}

	@Override
	public final void update() {
		super.update();
		if (GameCanvas2.pressedKey == 98) {
			GameMain.task.pendingState = 1;
			return;
		}
		this.list.update();
	}
}
