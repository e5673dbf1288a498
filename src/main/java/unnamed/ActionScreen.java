package unnamed;

/**
 * States 9 and 54. State 9 writes a message to Selection.friend and sends it (ConfirmAction
 * asks, ActionThread sends). State 54 shows the user in FriendDetail, that user's name and
 * message, with 添加好友 and 发信息.
 */
public final class ActionScreen extends Scene {
	/** The action ConfirmAction runs when the player answers yes. */
	public static int pendingAction;
	private int state;
	private TextList panel;
	/** State 9: the message's text (GameMain.router().go(9) types it). */
	public LabeledField textField;

	public ActionScreen(final int state) {
		this.state = state;
		this.font = Theme.smallFont;
		if (state == 54) {
			this.showDetail();
		}
		else {
			this.showWriter();
		}
	}

	/** State 9: 内容 (the text) and 发送 on one line, below the friend's name. */
	private void showWriter() {
		this.addHeader("发信息", 25, this.y, 10);
		this.panel = new TextList();
		this.panel.font = Theme.smallFont;
		this.panel.lineSpacing = 6;
		this.panel.padding = 8;
		this.panel.setBounds(this.x, this.y + 25, this.width, this.height);
		this.panel.addLabel("给" + Selection.friend.name + ":", 0);
		final Widget sendLabel = new Widget(4158986, "发送", this.panel.font);
		this.textField = new LabeledField("内容：", this.panel.font, this.panel.listWidth - sendLabel.width - 10);
		this.panel.addRow(this.textField);
		this.panel.widgets.addElement(this.textField);
		this.panel.addWidget(sendLabel);
		sendLabel.y += 2;
		this.panel.widgets.addElement(sendLabel);
		this.addWidget(this.panel);
		this.panel.select(0);
		this.panel.focused = true;
	}

	private void showDetail() {
		final UserProfile user = GameMain.fetchUser(FriendDetail.id);
		this.addHeader(FriendDetail.name, 25, this.y, 10);
		this.panel = new TextList();
		this.panel.font = Theme.smallFont;
		this.panel.lineSpacing = 6;
		this.panel.padding = 8;
		final String[] lines = TextWrapper.wrapText(user == null ? null : user.message, this.width * 10 / 11, Theme.smallFont);
		for (int i = 0; i < lines.length; ++i) {
			this.panel.addLabel(lines[i], 0);
		}
		// The selectable parts are 添加好友 (index 0) and 发信息 (index 1).
		this.panel.addRow(new Widget(4158986, "添加好友", this.panel.font));
		this.panel.widgets.addElement(this.panel.items.lastElement());
		final Widget sendLabel = new Widget(4158986, "发信息", this.panel.font);
		this.panel.addWidget(sendLabel);
		sendLabel.x += 10;
		this.panel.widgets.addElement(this.panel.items.lastElement());
		this.panel.setBounds(this.x, this.y + 25, this.width, this.height - 25);
		this.addWidget(this.panel);
		this.panel.select(0);
		this.panel.focused = true;
	}

	/**
	 * Runs the confirmed action (state 9).
	 */
	public static void runAction(final ActionScreen scr, final int action) {
		// 1: send the message.
		if (action == 1) {
			GameMain.showWait();
			new ActionThread(scr).start();
		}
	}

	/**
	 * The work of the confirmed action, on ActionThread (state 9).
	 */
	public final void execute() {
		if (GameMain.sendMessage(Selection.friend.id, this.textField.text)) {
			this.textField.text = null;
			GameMain.showError("信息已发送");
		}
	}

	@Override
	public final void onAction(final Object sender, final int id) {
		super.onAction(sender, id);
		if (this.state == 9 && sender == this.panel) {
			// 内容 opens the text box; 发送 asks first.
			if (this.panel.selectedIndex == 0) {
				GameMain.router().go(9);
				return;
			}
			ActionScreen.pendingAction = 1;
			final ConfirmAction confirm = new ConfirmAction(this);
			confirm.setMessage("发送给" + Selection.friend.name + "?");
			GameMain.dialogs[1] = confirm;
			return;
		}
		if (this.state == 54 && sender == this.panel) {
			if (this.panel.selectedIndex == 0) {
				GameMain.addFriend(FriendDetail.id);
				return;
			}
			Selection.friend = new FriendInfo(FriendDetail.id, FriendDetail.name);
			GameMain.task.pendingState = 9;
		}
	}

	@Override
	public final void update() {
		super.update();
		if (GameCanvas2.pressedKey == 98) {
			GameMain.task.pendingState = this.state == 54 ? 8 : 5;
		}
		this.panel.update();
	}
}
