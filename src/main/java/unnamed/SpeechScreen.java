/*
 * Shows a profile's message as plain text under a header that names the speaker. Mode 0 uses the
 * profile's name, falling back to the player's own name when the profile has none. Mode 1 uses a
 * fixed label, and other modes leave the title empty.
 */
package unnamed;

public final class SpeechScreen extends Scene {
	public static UserProfile profile;
	public static int mode;
	private TextList textBox;
	
	public SpeechScreen() {
		String title = "";
		if (SpeechScreen.mode == 0) {
			title = profile.name == null ? GameMain.selfProfile.name : profile.name;
		}
		else if (SpeechScreen.mode == 1) {
			title = "我";
		}
		this.addHeader(title + "说:", 25, this.y, 10);
		// The text block is ten elevenths of the screen width, 220 on a 242-pixel screen.
		this.textBox = TextList.createPlain(profile.message, this.width * 10 / 11, 0);
		this.textBox.font = Theme.smallFont;
		this.textBox.setBounds(this.x, this.y + 25, this.width, this.height);
		this.addWidget(this.textBox);
		this.textBox.focused = true;
		this.textBox.selectedIndex = 0;
    }
	
	@Override
	public final void update() {
		super.update();
		if (GameCanvas2.pressedKey == 98) {
			// Key 98 sets pending state 4 and returns before key 99 is checked.
			GameMain.task.pendingState = 4;
			return;
		}
		if (GameCanvas2.pressedKey == 99) {
			GameMain.goBack();
		}
	}
}
