package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static drawing and number helpers shared by the game's canvas and its sprites.
 */
public final class GameUtil {

	private static Random random = new Random();

	/**
	 * Returns null, after a log line, when the image cannot be read.
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println(new StringBuffer(e.toString()).append("\t加载").append(path).append("图片出现IO错误").toString());
			return null;
		}
	}

	/**
	 * Draws the width x height region at (srcX, srcY) of image with its top-left corner at (x, y).
	 * The region must lie inside the image.
	 */
	public static void drawRegion(Graphics g, Image image, int x, int y, int srcX, int srcY, int width, int height) {
		g.drawRegion(image, srcX, srcY, width, height, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws text in the current colour over a one-pixel outline of outlineColor on all four sides;
	 * the current colour is kept.
	 */
	public static void drawText(Graphics g, int outlineColor, String text, int x, int y, int anchor) {
		int color = g.getColor();
		g.setColor(outlineColor);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * Draws n with digit d cut from column d of digitsImage (digitW x digitH cells, 0 to 9 in a
	 * row) and gap pixels between digits. align 0 puts the first digit at x; align 1 ends the last
	 * digit at x.
	 */
	public static void drawNumber(Graphics g, Image digitsImage, int n, int x, int y, int digitW, int digitH, int align, int gap) {
		String digits = String.valueOf(n);
		int left = x;
		if (align == 1) {
			left = x - digits.length() * (digitW + gap) + gap;
		}
		for (int i = 0; i < digits.length(); i++) {
			drawRegion(g, digitsImage, left + i * (digitW + gap), y, (digits.charAt(i) - '0') * digitW, 0, digitW, digitH);
		}
	}

	/**
	 * A random int from lo to hi, both included.
	 */
	public static int randomInt(int lo, int hi) {
		return lo + random.nextInt(hi - lo + 1);
	}
}
