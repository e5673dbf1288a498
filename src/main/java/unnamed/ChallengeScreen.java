/*
 * Builds a form that picks a duration from four fixed options with two arrow items and sends a
 * challenge with it. The panel's selectable widgets are indexed by position. onAction maps the
 * selected index to stepping the option, starting a ChallengeThread, or setting the task's pending
 * state. update adds key handling that moves the selection between the arrow row and the button
 * row. ChallengeThread later reads durationInput, mode and the static sessionKey.
 */
package unnamed;

public final class ChallengeScreen extends Scene {
	private TextList panel;
	public LabeledField durationInput;
	private String nextArrow;
	private String prevArrow;
	private String[] durationOptions;
	/**
	 * Index into durationOptions of the value shown in durationInput. onAction keeps it within 0
	 * to 3.
	 */
	private int selectedIndex;
	private int mode;
	/**
	 * Static and passed by ChallengeThread to the send call.
	 */
	public static String sessionKey;
	/**
	 * Time of the last accepted confirm. Because it starts at 0, the first confirm passes the
	 * one-second check.
	 */
	private long lastSendTime;
	
	public ChallengeScreen() {
		this.nextArrow = "\uff1e";
		this.prevArrow = "\uff1c";
		this.durationOptions = new String[] { "6", "12", "24", "48" };
		this.selectedIndex = 0;
		this.mode = 1;
		this.lastSendTime = 0L;
		this.addHeader("发起挑战", 25, this.y, 10);
		this.panel = new TextList();
		this.panel.setBounds(this.x, this.y + 25, this.width, this.height - 8);
		this.panel.wrapAround = false;
		this.panel.lineSpacing = 6;
		this.panel.padding = 8;
		this.font = Theme.smallFont;
		// The row is four fifths of the list width, and the input gets a quarter of that. A
		// 200-pixel list gives 160, and the field gets 40.
		final int fieldW = (this.panel.listWidth << 2) / 5;
		this.panel.addRow(new Widget(0, "持续时间：", Theme.defaultFont));
		this.panel.addText(this.prevArrow, 4158986, Theme.systemFont);
		// panel.widgets holds, in order, the left arrow (0), the right arrow (1), 确定 (2) and 取消
		// (3). onAction and update depend on these indices.
		this.panel.widgets.addElement(this.panel.items.lastElement());
		this.durationInput = new LabeledField(null, this.font, fieldW >> 2);
		this.durationInput.text = this.durationOptions[this.selectedIndex];
		this.panel.addWidget(this.durationInput);
		this.panel.addHint(this.nextArrow, Theme.systemFont);
		this.panel.widgets.addElement(this.panel.items.lastElement());
		this.panel.addText("小时", 0, Theme.defaultFont);
		this.panel.addRow(new Widget(4158986, "确定", this.panel.font));
		this.panel.widgets.addElement(this.panel.items.lastElement());
		final Widget cancelLabel = new Widget(4158986, "取消", this.panel.font);
		this.panel.addWidget(cancelLabel);
		// The cancel label is moved 10 pixels right after addWidget has placed it.
		cancelLabel.x += 10;
		this.panel.widgets.addElement(this.panel.items.lastElement());
		this.addWidget(this.panel);
		// The selection starts on the left arrow.
		this.panel.select(0);
		this.addWidget(this.panel);
		this.panel.focused = true;
    }
	
	@Override
	public final void onAction(final Object sender, final int id) {
		super.onAction(sender, id);
		if (sender == this.panel) {
			if (this.panel.selectedIndex == 0) {
				if (this.selectedIndex - 1 >= 0) {
					// Steps down only when not already at the first option. At index 0 nothing
					// changes.
					this.durationInput.text = this.durationOptions[--this.selectedIndex];
					return;
				}
			}
			else if (this.panel.selectedIndex == 1) {
				// Stops at the last option instead of wrapping around.
				if (this.selectedIndex + 1 <= this.durationOptions.length - 1) {
					this.durationInput.text = this.durationOptions[++this.selectedIndex];
				}
			}
			else {
				if (this.panel.selectedIndex == 2) {
					// ignore repeated confirms within a second
					if (System.currentTimeMillis() - this.lastSendTime < 1000L) {
						return;
					}
					// The time is stamped before the thread starts, so a second press within the
					// window is dropped.
					this.lastSendTime = System.currentTimeMillis();
					// This pairs with the hideWait that ChallengeThread calls after the send
					// returns.
					GameMain.showWait();
					new ChallengeThread(this).start();
					return;
				}
				if (this.panel.selectedIndex == 3) {
					// Index 3 is the cancel item.
					GameMain.task.pendingState = 1;
				}
			}
		}
	}
	
	@Override
	public final void update() {
		super.update();
		if (GameCanvas2.pressedKey == 98) {
			GameMain.task.pendingState = 1;
		}
		else if (GameCanvas2.pressedKey == 99) {
			GameMain.goBack();
		}
		else if (this.panel.selectedIndex <= 1 && GameCanvas2.pressedKey == 6) {
			this.panel.selectedIndex = 2;
			this.panel.relayout();
		}
		else if (this.panel.selectedIndex > 1 && GameCanvas2.pressedKey == 1) {
			this.panel.selectedIndex = 1;
			this.panel.relayout();
		}
		// The panel gets its own update after this screen's key checks.
		this.panel.update();
	}
	
	/**
	 * Accessor used by ChallengeThread. The constructor sets mode to 1.
	 */
	public static int getMode(final ChallengeScreen scr) {
		return scr.mode;
	}
	
	/**
	 * Shows a PopupDialog with the reply message by placing it in GameMain.dialogs slot 1.
	 * Confirming it sets pending state 3.
	 */
	public static void showResultDialog(final ChallengeScreen scr, final String message) {
		final Dialog dialog = new PopupDialog();
		dialog.okLabel = "查看";
		dialog.cancelLabel = "返回";
		dialog.setMessage(message);
		GameMain.dialogs[1] = dialog;
	}
}
