package unnamed;

import java.util.Vector;

/**
 * State 4: the player's messages, a page at a time, in two lists, received and sent. Left or
 * right on a message switches between them (SwapItemsThread to the sent ones, MoveFirstThread
 * back), the pager row pages the shown list (MoveFirstThread, MoveSecondThread), and a message
 * opens SpeechScreen (state 10).
 */
public final class EndingScene extends Scene {
	/** The received messages' list. */
	public Container received;
	/** The sent messages' list. */
	public Container sent;
	private Widget header;
	/** The pages shown, kept (as the friend list keeps its page) for the way back from a message. */
	private static int firstPage;
	private static int secondPage;
	private int firstPages;
	private int secondPages;
	private Vector firstItems;
	private Vector secondItems;
	private int pageSize;

	static {
		EndingScene.firstPage = 1;
		EndingScene.secondPage = 1;
	}

	public EndingScene() {
		this.pageSize = 5;
		this.font = Theme.smallFont;
		this.header = this.addHeader("", 25, this.y, 10);
		// Back from a sent message (SpeechScreen's right soft key) the sent ones are shown again.
		if (GameMain.previousState == 10 && SpeechScreen.mode == 1) {
			prepareSecond(this);
			finishSecond(this);
			this.addWidget(this.sent);
			this.sent.focused = true;
			this.sent.activate();
			return;
		}
		prepareFirst(this);
		finishFirst(this);
		this.addWidget(this.received);
		this.received.focused = true;
		this.received.activate();
	}

	/** Loads the received messages of firstPage; firstPage becomes the page the server answered. */
	public static void prepareFirst(final EndingScene scr) {
		scr.firstItems = GameMain.fetchMessages(0, EndingScene.firstPage, scr.pageSize);
		scr.firstPages = GameMain.fetchedPages;
		EndingScene.firstPage = GameMain.fetchedPage;
	}

	/** Builds received of the loaded received messages; the sent ones' list leaves the screen. */
	public static void finishFirst(final EndingScene scr) {
		if (scr.sent != null) {
			scr.widgets.removeElement(scr.sent);
			scr.sent.focused = false;
		}
		scr.header.text = "收到的消息";
		scr.received = scr.buildList(scr.firstItems, scr.firstPages, EndingScene.firstPage);
	}

	/** Loads the sent messages of secondPage; secondPage becomes the page the server answered. */
	public static void prepareSecond(final EndingScene scr) {
		scr.secondItems = GameMain.fetchMessages(1, EndingScene.secondPage, scr.pageSize);
		scr.secondPages = GameMain.fetchedPages;
		EndingScene.secondPage = GameMain.fetchedPage;
	}

	/** Builds sent of the loaded sent messages. */
	public static void finishSecond(final EndingScene scr) {
		scr.header.text = "发出的消息";
		scr.sent = scr.buildList(scr.secondItems, scr.secondPages, EndingScene.secondPage);
	}

	/**
	 * A row a message (the other one's name over the text's first line), then the pager row, or
	 * the hint when there are none.
	 */
	private Container buildList(final Vector messages, final int pages, final int page) {
		final Container list = new ScrollList();
		list.setWidth(this.screenWidth);
		list.wrapAround = true;
		// SwapItemsThread adds sent to widgets directly; the listener is set again there.
		list.listener = this;
		int i = 0;
		while (i < messages.size()) {
			final UserProfile message = (UserProfile) messages.elementAt(i);
			final Panel row = new Panel();
			row.fixed = true;
			row.width = list.listWidth;
			row.setStyle(BoxStyle.style);
			final TextList item = new TextList();
			item.margin = (byte) (this.screenWidth / 12);
			item.lineSpacing = 2;
			item.font = Theme.smallFont;
			item.showBorder = false;
			item.addLabel(message.name, 4158986);
			final String[] lines = TextWrapper.wrapText(message.message, row.width - (item.margin << 1), Theme.smallFont);
			item.addLabel(lines.length > 1 ? lines[0] + "..." : lines[0], 0);
			row.setContent(item);
			list.addRow(row);
			++i;
		}
		if (messages.size() == 0) {
			list.addRow(Text.createHint(list.listWidth, (byte) (this.screenWidth / 40)));
		}
		else {
			Text.layout(list, this.screenWidth, pages, page);
		}
		list.setBounds(this.x, this.y + 25, this.width, this.height);
		return list;
	}

	/** The list on the screen: sent once the sent messages are shown, else received. */
	private Container shown() {
		return this.widgets.contains(this.sent) ? this.sent : this.received;
	}

	@Override
	public final void update() {
		super.update();
		if (GameCanvas2.pressedKey == 98) {
			GameMain.task.pendingState = 0;
			return;
		}
		final Container list = this.shown();
		// Left and right switch lists, except on the pager row, where they choose its button.
		if ((GameCanvas2.pressedKey == 2 || GameCanvas2.pressedKey == 5) && !(list.focusedWidget() instanceof RowLabel)) {
			GameMain.showWait();
			if (list == this.received) {
				new SwapItemsThread(this).start();
			}
			else {
				new MoveFirstThread(this).start();
			}
			return;
		}
		list.update();
	}

	@Override
	public final void onAction(final Object sender, final int id) {
		super.onAction(sender, id);
		if (sender != this.received && sender != this.sent) {
			return;
		}
		final Container list = (Container) sender;
		final Widget row = list.focusedWidget();
		if (row instanceof RowLabel) {
			final Widget button = ((RowLabel) row).list.focusedWidget();
			if (button == null) {
				return;
			}
			final int step = button.text.equals("上一页") ? -1 : 1;
			GameMain.showWait();
			if (list == this.received) {
				EndingScene.firstPage += step;
				new MoveFirstThread(this).start();
			}
			else {
				EndingScene.secondPage += step;
				new MoveSecondThread(this).start();
			}
			return;
		}
		if (row instanceof Panel) {
			final Vector items = list == this.received ? this.firstItems : this.secondItems;
			SpeechScreen.profile = (UserProfile) items.elementAt(list.selectedIndex);
			SpeechScreen.mode = list == this.received ? 0 : 1;
			GameMain.task.pendingState = 10;
		}
	}
}
