/*
 * Builds the challenge list screen: a header, then a TextList whose first line is 发起挑战, followed
 * by either one label per fetched challenge row or the empty-list hint. Any action from the list
 * queues state 6. Key 98 queues state 0 instead of updating the list.
 */
package unnamed;

/**
 * State 1: the player's challenges as the server lists them, under 发起挑战, which opens the
 * challenge screen (state 6).
 */
public final class StageOneScene extends Scene {
	private TextList list;

	public StageOneScene() {
		this.font = Theme.smallFont;
		this.addHeader("我的挑战", 25, this.y, 10);
		final String[][] challenges = GameMain.fetchChallenges();
		this.list = new TextList();
		this.list.font = Theme.smallFont;
		this.list.lineSpacing = 6;
		this.list.padding = 8;
		this.list.setBounds(this.x, this.y + 25, this.width, this.height);
		// The one selectable line is 发起挑战.
		this.list.widgets.addElement(this.list.addLabel("发起挑战", 4158986));
		// Row 0 of the fetched array is skipped because the loop starts at 1, so fewer than two
		// rows means no challenges. For example, a 3-row array gives two labels.
		if (challenges == null || challenges.length < 2) {
			this.list.addRow(Text.createHint(this.list.listWidth, (byte) (this.screenWidth / 40)));
		}
		else {
			int i = 1;
			while (i < challenges.length) {
				// Labels added with colour 0 are not put in widgets, so only 发起挑战 can be selected
				// and fired.
				this.list.addLabel(challenges[i][0] + "小时挑战  " + challenges[i][1] + "  " + challenges[i][2], 0);
				++i;
			}
		}
		this.addWidget(this.list);
		this.list.select(0);
		this.list.focused = true;
	}

	@Override
	public final void onAction(final Object sender, final int id) {
		super.onAction(sender, id);
		if (sender == this.list) {
			GameMain.task.pendingState = 6;
		}
	}

	@Override
	public final void update() {
		super.update();
		// Key 98 is tested before the list's update and returns, so the list does not also see
		// that key in this tick.
		if (GameCanvas2.pressedKey == 98) {
			GameMain.task.pendingState = 0;
			return;
		}
		this.list.update();
	}
}
