package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class GameUtilTest {

	/** Records drawRegion calls as "srcX,x,y" and drawString colours. */
	static class Recorder extends Graphics {
		List<String> calls = new ArrayList<>();
		int color;

		public void drawRegion(Image img, int sx, int sy, int w, int h, int t, int x, int y, int a) {
			calls.add(sx + "," + x + "," + y);
		}

		public void setColor(int rgb) {
			color = rgb & 0xffffff;
		}

		public int getColor() {
			return color;
		}

		public void drawString(String s, int x, int y, int a) {
			calls.add(Integer.toHexString(color) + "@" + x + "," + y);
		}
	}

	@Test
	public void numbersAlignLeftFromXOrRightToX() {
		Recorder g = new Recorder();
		GameUtil.drawNumber(g, null, 205, 25, 5, 9, 13, 0, 1);
		assertEquals(List.of("18,25,5", "0,35,5", "45,45,5"), g.calls);
		g.calls.clear();
		GameUtil.drawNumber(g, null, 37, 238, 5, 9, 13, 1, 0);
		assertEquals(List.of("27,220,5", "63,229,5"), g.calls);
	}

	@Test
	public void textIsOutlinedAndKeepsItsColour() {
		Recorder g = new Recorder();
		g.setColor(0xffff00);
		GameUtil.drawText(g, 0, "菜单", 10, 20, 20);
		assertEquals(List.of("0@9,20", "0@11,20", "0@10,19", "0@10,21", "ffff00@10,20"), g.calls);
		assertEquals(0xffff00, g.getColor());
	}

	@Test
	public void randomIntIncludesBothEnds() {
		boolean[] seen = new boolean[10];
		for (int i = 0; i < 2000; i++) {
			int n = GameUtil.randomInt(1, 9);
			assertTrue(n >= 1 && n <= 9);
			seen[n] = true;
		}
		assertTrue(seen[1] && seen[9]);
	}
}
