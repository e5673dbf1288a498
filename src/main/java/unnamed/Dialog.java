package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A question over the screen (GameMain.dialogs[1]): its text in a MessageBox, okLabel on the
 * left soft key (result 1), cancelLabel on the right (result 0); then onResult().
 */
public class Dialog {
	public int result;
	public String okLabel = "是";
	public String cancelLabel = "否";
	public MessageBox box;

	public void setMessage(String message) {
		int w = GameCanvas2.screenWidth - 30;
		int lines = TextWrapper.wrapText(message, w - 9, Theme.messageFont).length;
		int h = (lines + 2) * Theme.messageFont.getHeight();
		if (h > GameCanvas2.screenHeight / 2) {
			h = GameCanvas2.screenHeight / 2;
		}
		this.box = new MessageBox(w, h);
		this.box.x = 15;
		this.box.y = (GameCanvas2.screenHeight - 25 - h) / 2;
		this.box.setText(message);
	}

	/** What the answer does; result holds it. */
	public void onResult() {
	}

	public void update() {
		this.box.update();
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas2.screenWidth, GameCanvas2.screenHeight);
		g.setColor(3749173);
		g.fillRect(this.box.x - 4, this.box.y - 4, this.box.width + 8, this.box.height + 8);
		this.box.paint(g);
		Scene.drawBar(g, GameCanvas2.screenWidth, GameCanvas2.screenHeight, this.okLabel, this.cancelLabel);
	}
}
