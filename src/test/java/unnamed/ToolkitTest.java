/*
 * Checks the toolkit's widgets directly, without the game's screens. Hand-built lists get one
 * frame at a time from key(), which fakes the key fields that update reads, and paint onto an
 * off-screen image before each focus check. The rows cover selection and wrapping, focus handed
 * between rows, their parts and a button, the pager row's wording, and scrolling by selection and
 * by steps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of the community toolkit the screens rest on. */
public class ToolkitTest {

	@BeforeClass
	public static void host() {
		Host.start(); // the device (fonts, images) of the emulator
	}

	/** One frame in which key (a game action) was pressed. */
	static void key(Container list, int key) {
		// Sets all three key fields, runs one update, then zeroes them so that no later update
		// sees the same key again.
		GameCanvas2.pressedKey = GameCanvas2.action = GameCanvas2.gameAction = key;
		list.update();
		GameCanvas2.pressedKey = GameCanvas2.action = GameCanvas2.gameAction = 0;
	}

	/**
	 * A 200 by 100 list of n small-font rows; wrap decides whether moving past either end wraps
	 * round. It starts focused because the tests check that focus is lost when moving up from the
	 * top.
	 */
	static Container rows(int n, boolean wrap) {
		Container list = new Container();
		list.setBounds(0, 0, 200, 100);
		list.wrapAround = wrap;
		list.focused = true;
		for (int i = 0; i < n; i++) {
			list.addWidget(new Widget(0, "row " + i, Theme.smallFont));
		}
		return list;
	}

	@Test
	public void selectionWrapsRoundOrStopsAndUpFromTheTopGivesTheFocusUp() {
		Container list = rows(3, true);
		// With three rows, three steps of action 6 go 0 to 1, 1 to 2 and 2 back to 0.
		key(list, 6);
		key(list, 6);
		key(list, 6);
		assertEquals(0, list.selectedIndex); // down past the last: the first
		key(list, 1);
		assertEquals(2, list.selectedIndex); // up past the first: the last
		assertTrue(list.focused);

		list = rows(3, false);
		// select clamps: asking for 5 among three rows lands on 2.
		list.select(5);
		assertEquals(2, list.selectedIndex); // stops at the end
		key(list, 1);
		key(list, 1);
		assertEquals(0, list.selectedIndex);
		assertTrue(list.focused);
		// Without wrap, action 1 at index 0 clears focused instead of moving, and the index stays
		// 0.
		key(list, 1);
		assertFalse(list.focused); // hands the focus to what is above
		assertEquals(0, list.selectedIndex);
	}

	@Test
	public void theSelectedRowsListAndButtonTakeTheFocusAndLeftRightMoveInsideTheRow() {
		Container list = new ScrollList();
		list.setWidth(200);
		Panel[] rows = new Panel[2];
		for (int i = 0; i < 2; i++) {
			TextList parts = new TextList();
			parts.font = Theme.smallFont;
			parts.widgets.addElement(parts.addLabel("发信息", 0));
			parts.widgets.addElement(parts.addText("删除", 0, Theme.smallFont));
			rows[i] = new Panel();
			rows[i].width = list.listWidth;
			rows[i].setContent(parts);
			list.addRow(rows[i]);
		}
		TextButton button = new TextButton("搜索", Theme.smallFont);
		list.addWidget(button);
		list.setBounds(0, 0, 200, 300);
		list.focused = true;
		list.select(1);
		// The focus flags of the rows and the button are compared only after a paint onto this 240
		// by 320 image, and again after each change.
		Image screen = Image.createImage(240, 320);
		list.paint(screen.getGraphics());
		assertTrue(rows[1].list.focused);
		assertFalse(rows[0].list.focused);
		assertFalse(button.focused);

		// Action 5 moves to part 1 of the selected row; a second press stays there.
		key(list, 5);
		assertEquals(1, rows[1].list.selectedIndex);
		key(list, 5);
		assertEquals(1, rows[1].list.selectedIndex); // a row's parts do not wrap
		assertTrue(rows[1].list.focusedWidget().isHighlighted());
		// Action 6 from the last row moves the focus on to the button that follows the rows.
		key(list, 6);
		list.paint(screen.getGraphics());
		assertTrue(button.focused);
		assertFalse(rows[1].list.focused);
		list.focused = false;
		list.paint(screen.getGraphics());
		assertFalse(button.focused); // an unfocused list focuses nothing
	}

	/**
	 * Lays out a one-row list with its pager for that page out of pages and returns the pager's
	 * text followed by each of its parts, joined by spaces; the pager must be both the last item
	 * and the last widget.
	 */
	static String pager(int pages, int page) {
		Container list = new ScrollList();
		list.setWidth(240);
		list.addRow(new Widget(0, "x", Theme.smallFont));
		Text.layout(list, 240, pages, page);
		RowLabel row = (RowLabel) list.items.lastElement();
		assertSame(row, list.widgets.lastElement());
		StringBuffer s = new StringBuffer(row.text);
		for (int i = 0; i < row.list.widgets.size(); i++) {
			s.append(' ').append(((Widget) row.list.widgets.elementAt(i)).text);
		}
		return s.toString();
	}

	@Test
	public void thePagerRowOffersTheWaysThereAre() {
		// Page 1 of 3 offers only 下一页, page 3 of 3 only 上一页, and a single page offers neither.
		assertEquals("1/3 下一页", pager(3, 1));
		assertEquals("3/3 上一页", pager(3, 3));
		assertEquals("1/1", pager(1, 1));
	}

	@Test
	public void theListScrollsToTheSelectedRowAndTextScrollsByStepsWithinItsEnds() {
		Container list = rows(20, true);
		int rowHeight = Theme.smallFont.getHeight();
		assertTrue(list.moving);
		// Selecting the last of twenty rows scrolls to bottomLimit, with that row's bottom edge
		// inside the view.
		list.select(19);
		Widget last = list.focusedWidget();
		assertEquals(list.bottomLimit, list.scrollY);
		assertTrue(last.y + last.height <= list.scrollY + list.height);
		assertTrue(list.isScrollFinished());
		list.select(10);
		assertEquals(((Widget) list.widgets.elementAt(10)).y, list.scrollY); // comes into view at the top
		list.select(0);
		assertTrue(list.isAtRest());

		TextList text = TextList.createWrapped("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", 40, Theme.smallFont);
		// Two rows high and 50 wide, so the text wrapped at 40 overflows and has to scroll.
		text.setBounds(0, 0, 50, rowHeight * 2);
		assertTrue(text.moving);
		key(text, 1);
		assertEquals(0, text.scrollY); // not above the top
		// One step of action 6 scrolls by 4.
		key(text, 6);
		assertEquals(4, text.scrollY);
		// A hundred more steps go past the end of this text, and scrollY stays at bottomLimit.
		for (int i = 0; i < 100; i++) {
			key(text, 6);
		}
		assertEquals(text.bottomLimit, text.scrollY);
		assertTrue(text.isScrollFinished());
		assertEquals(text.bottomLimit, Motion.scroll(text.bottomLimit, text.bottomLimit - 1, 4, 0, 10));
	}
}
