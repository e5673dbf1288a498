package unnamed;

/**
 * The community home (state 0): a list leading to the friends, the friend requests, the messages
 * and the challenges.
 */
public final class IntroScene extends Scene {
	private static final String[] ENTRIES = { "我的好友", "好友请求", "我的消息", "我的挑战" };
	private static final int[] STATES = { 5, 51, 4, 1 };
	private Container list;

	public IntroScene() {
		this.font = Theme.smallFont;
		this.addHeader("游戏圈圈", 25, this.y, 10);
		this.list = new Container();
		this.list.padding = 8;
		this.list.itemGap = 8;
		this.list.setBounds(this.x, this.y + 25, this.width, this.height);
		for (int i = 0; i < ENTRIES.length; ++i) {
			this.list.addWidget(new SelectableLabel(ENTRIES[i], Theme.smallFont));
		}
		this.list.focused = true;
		this.list.select(0);
		this.addWidget(this.list);
	}

	public final void onAction(Object src, int command) {
		super.onAction(src, command);
		if (src == this.list) {
			GameMain.task.pendingState = STATES[command];
		}
	}

	public final void update() {
		super.update();
		// The home's parent is the game.
		if (GameCanvas2.pressedKey == 98) {
			GameMain.goBack();
			return;
		}
		this.list.update();
	}
}
