/*
 * Shows one page of the friend list below a top bar, two buttons, and a search field with its
 * button. The static paging state and the friends vector are loaded through GameMain and shared
 * with DeleteFriendAction through static helpers. update moves focus between the controls on
 * GameCanvas2.action. onAction turns presses into a pending task state, a local name filter, a
 * delete dialog or a page change. Search filters only the loaded page. showFriends builds a new
 * list widget each time, so callers remove the old one first.
 */
package unnamed;

import java.util.Vector;

public final class FriendListScreen extends Scene {
	/**
	 * The requested page, starting at 1. Each fetch overwrites it with the page GameMain reports.
	 */
	private static int pageNo;
	private static int pageSize;
	/**
	 * Total page count from the last fetch, passed to the pager row.
	 */
	private static int pageCount;
	private static int shownPage;

	public Container friendList;
	public static Vector friends;
	/** The friends the list shows (the page, or the page's matches): the list's rows in order. */
	public Vector shown;

	private Panel menuPanel;
	public TextButton addFriendButton;
	public LabeledField searchInput;
	private TextButton searchButton;
	private TextButton requestButton;
	/**
	 * Running y used to stack the rows. showFriends places the list at its final value.
	 */
	private int nextY;
	/**
	 * The friend a delete dialog acts on. It is set just before that dialog is shown.
	 */
	public static FriendInfo selectedFriend;

	static {
		pageNo = 1;
		pageSize = 10;
		selectedFriend = null;
	}

	public FriendListScreen() {
		// Loads before any widget is built, because showFriends at the end reads friends,
		// pageCount and shownPage.
		loadFriends();
		this.font = Theme.smallFont;
		this.nextY = this.y;
		this.menuPanel = new TopBar(this.nextY, this.width);
		this.addWidget(this.menuPanel);
		this.menuPanel.addWidget(Text.create(GameMain.emptyHint));
		this.showModifyMenu();
		this.nextY += this.menuPanel.height;
		// third only feeds the left margin, a third of a third. On a 240-pixel screen leftX is 26.
		// The second button starts at 26 plus the first button's x and width, so the gap between
		// the buttons equals the left margin.
		int third = this.screenWidth / 3;
		int leftX = third / 3;
		this.nextY += 4;
		this.addFriendButton = new TextButton("\u6dfb\u52a0\u597d\u53cb", Theme.smallFont, this.screenWidth / 3);
		this.addFriendButton.x = leftX;
		this.addFriendButton.y = this.nextY;
		this.addFriendButton.height = 21;
		// The buttons start unfocused. showFriends at the end gives focus to the add button.
		this.addFriendButton.focused = false;
		this.addWidget(this.addFriendButton);
		this.requestButton = new TextButton("\u8bf7\u6c42\u5217\u8868", Theme.smallFont, this.screenWidth / 3);
		this.requestButton.x = leftX + this.addFriendButton.x + this.addFriendButton.width;
		this.requestButton.y = this.nextY;
		this.requestButton.height = 21;
		this.requestButton.focused = false;
		this.addWidget(this.requestButton);
		// nextY moves below the button row.
		this.nextY = this.addFriendButton.y + this.addFriendButton.height;
		this.nextY += 4;
		Widget header = this.addHeader("\u6211\u7684\u597d\u53cb", 25, this.nextY, 6);
		this.searchButton = TextButton.create("\u67e5\u627e", Theme.smallFont);
		this.searchButton.height = 21;
		// Centres the 21-pixel button in the 25-pixel header row, (25 - 21) >> 1 = 2 pixels down.
		this.searchButton.y = this.nextY + (25 - this.searchButton.height >> 1);
		this.searchButton.x = this.screenWidth - 6 - this.searchButton.width;
		this.addWidget(this.searchButton);
		// The field starts 12 pixels past the header text (header.x plus the text width plus 6
		// plus 6) and stretches to the search button's left edge.
		int searchX = Theme.smallFont.stringWidth(header.text) + 6 + header.x + 6;
		int searchWidth = this.searchButton.x - searchX;
		this.searchInput = new LabeledField(null, Theme.smallFont, searchWidth);
		this.searchInput.x = searchX;
		this.searchInput.scrollOffset = 0;
		this.searchInput.viewWidth = this.searchInput.width;
		this.searchInput.height = 21;
		this.searchInput.y = this.nextY + (25 - this.searchButton.height >> 1);
		this.addWidget(this.searchInput);
		// The list will start below the 25-pixel header row.
		this.nextY += 25;
		this.showFriends(friends);
    }

	/**
	 * Puts the player's name and a second label on one line in the top bar. The second label is
	 * placed right after the name and is the one explicitly added to widgets, so selection lands
	 * on it.
	 */
	public final void showModifyMenu() {
		TextList menu = new TextList();
		menu.font = Theme.smallFont;
		menu.lineSpacing = 20;
		Widget nameLabel = menu.addLabel(GameMain.selfProfile.name, 4158986);
		Widget editLabel = new Widget(4158986, "(\u4fee\u6539)");
		editLabel.x = nameLabel.x + nameLabel.width;
		editLabel.y = nameLabel.y;
		editLabel.height = nameLabel.height;
		editLabel.width = menu.font.stringWidth("(\u4fee\u6539)");
		menu.items.addElement(editLabel);
		menu.widgets.addElement(editLabel);
		menu.focused = false;
		// Layout runs after the manual additions to items and widgets.
		menu.layout();
		this.menuPanel.setContent(menu);
    }

	private static void loadFriends() {
		// Blocking fetch. It runs in the constructor, and also from DeleteFriendAction through
		// refreshFriends.
		friends = GameMain.fetchFriends(pageNo, pageSize);
		pageCount = GameMain.fetchedPages;
		// pageNo is replaced by GameMain.fetchedPage, which is also kept in shownPage for the pager
		// row.
		pageNo = (shownPage = GameMain.fetchedPage);
    }

	public final void update() {
		super.update();
		// Keys 98 and 99 don't return, so the focus handling below still runs in the same frame.
		if(GameCanvas2.pressedKey == 98) {
			GameMain.task.pendingState = 0;
		}
		else if(GameCanvas2.pressedKey == 99) {
			GameMain.goBack();
		}
		// Focus moves between controls on GameCanvas2.action. Each branch hands focus to one neighbour
		// and returns, so only one control reacts per frame. Action 8 presses the focused control.
		if(this.menuPanel.list.focused) {
			// From the top bar, action 6 passes focus to the add button.
			if(GameCanvas2.action == 6) {
				this.menuPanel.list.focused = false;
				this.addFriendButton.focused = true;
				return;
			}
			if(GameCanvas2.action == 8) {
				GameMain.router().go((byte)1);
			}
		}
		else if(this.addFriendButton.focused) {
			// Add button: action 1 goes to the top bar and selects its first item, 5 to the
			// request button, and 6 to the search field.
			switch(GameCanvas2.action) {
			case 1: {
				this.menuPanel.list.focused = true;
				this.menuPanel.list.select(0);
				this.friendList.focused = false;
				this.addFriendButton.focused = false;
				return;
			}
			case 5: {
				this.addFriendButton.focused = false;
				this.requestButton.focused = true;
				return;
			}
			case 6: {
				this.addFriendButton.focused = false;
				this.searchInput.focused = true;
				return;
			}
			case 8: {
				this.addFriendButton.press();
				return;
			} 
			}
		}
		else if(this.requestButton.focused)
		{
			// Request button: action 1 goes to the top bar, 2 back to the add button, and 6 to the
			// search field.
			switch(GameCanvas2.action) {
			case 1: {
				this.menuPanel.list.focused = true;
				this.menuPanel.list.select(0);
				this.friendList.focused = false;
				this.requestButton.focused = false;
				return;
			}
			case 2: {
				this.addFriendButton.focused = true;
				this.requestButton.focused = false;
				return;
			}
			case 6: { 
				this.requestButton.focused = false;
				this.searchInput.focused = true;
				return;
			}
			case 8: {
				this.requestButton.press();
				return;
			} 
			}
		}
		else if(this.searchInput.focused) {
			// Search field: action 1 goes to the add button and 5 to the search button. Action 6
			// enters the list only when it has rows; otherwise focus stays here.
			switch(GameCanvas2.action) {
			case 1: {
				this.addFriendButton.focused = true;
				this.searchInput.focused = false;
				return;
			}
			case 5: {
				this.searchInput.focused = false;
				this.searchButton.focused = true;
				return;
			}
			case 6: {
				if(this.friendList.items.size() > 0) {
					this.searchInput.focused = false;
					this.friendList.focused = true;
					this.friendList.select(0);
					return;
				}
				return;
			}
			case 8: {
				this.searchInput.press();
				return;
			} 
			}
		}
		else if(this.searchButton.focused) {
			// Search button: action 1 goes to the add button and 2 to the search field. Action 6
			// enters the list only when it has rows.
			switch(GameCanvas2.action) {
			case 1: {
				this.addFriendButton.focused = true;
				this.searchButton.focused = false;
				return;
			}
			case 2: {
				this.searchInput.focused = true;
				this.searchButton.focused = false;
				return;
			}
			case 6: {
				if(this.friendList.items.size() > 0) {
					this.searchButton.focused = false;
					this.friendList.focused = true;
					this.friendList.select(0);
					return;
				}
				return;
			}
			case 8: {
				this.searchButton.press();
				return;
			} 
			}
		}
		else if(this.friendList.focused) {
			// The list handles its own keys. If it drops its focus, the search field takes it, so
			// a control stays focused.
			this.friendList.update();
			if(!this.friendList.focused) {
				this.searchInput.focused = true;
			}
		}
    }

	public final void onAction(Object sender, int id) {
		super.onAction(sender, id);
		if(sender == this.addFriendButton) {
			GameMain.task.pendingState = 7;
			return;
		}
		if(sender == this.searchButton) {
			// A null text is treated as an empty keyword, which shows the whole loaded page again.
			String keyword = (this.searchInput.text != null) ? this.searchInput.text.trim() : "";
			Vector matches = new Vector();
			Vector source;
			if(keyword == null || "".equals(keyword)) {
				source = friends;
			}
			else {
				// Substring match on names within the loaded page only. Keyword "a" on a page of
				// "ab" and "cd" keeps just "ab".
				int index = 0;
				while(index < friends.size()) {
					FriendInfo info = (FriendInfo) friends.elementAt(index);
					if(info.name.indexOf(keyword) >= 0) {
						matches.addElement(info);
					}
					++index;
				}
				source = matches;
			}
			// The old list leaves widgets before showFriends adds the new one.
			removeListPanel();
			showFriends(source);
			return;
		}
		if(sender == this.friendList) {
			// A Panel row is a friend. Any other focused row is handled as the pager row.
			if(this.friendList.focusedWidget() instanceof Panel) {
				if(((Panel) this.friendList.focusedWidget()).list.selectedIndex == 0) {
					// The row index is read from shown, not friends, because after a search the
					// rows are the matches. Item 0 is 发信息, which leads to state 9.
					Selection.friend = (FriendInfo) this.shown.elementAt(this.friendList.selectedIndex);
					GameMain.task.pendingState = 9;
					return;
				}
				// Item 1 is 删除. The friend is stored statically for DeleteFriendAction, which acts
				// when the dialog's result is 1.
				FriendListScreen.selectedFriend = (FriendInfo) this.shown.elementAt(this.friendList.selectedIndex);
				DeleteFriendAction action = new DeleteFriendAction(this);
				action.setMessage("确认删除?");
				GameMain.dialogs[1] = action;
				return;
			}
			else {
				RowLabel pager = (RowLabel) this.friendList.focusedWidget();
				// The item 上一页 steps back a page, and any other pager item steps forward.
				// loadFriends later replaces pageNo with GameMain.fetchedPage.
				if(((Widget) pager.list.widgets.elementAt(pager.list.selectedIndex)).text.equals("上一页")) {
					pageNo --;
					reloadPage();
					return;
				}
				pageNo ++;
				reloadPage();
				return;
			}
		}
		else if(sender == this.searchInput) {
			// Pressing the search field opens route 2.
			GameMain.router().go((byte)2);
			return;
		}
		else if(sender == this.requestButton) {
			GameMain.task.pendingState = 51;
		}
    }

	/**
	 * The fetch runs on a ReloadThread while the wait indicator shows.
	 */
	private void reloadPage() {
		GameMain.showWait();
		new ReloadThread(this).start();
    }

	/**
	 * Rebuilds the list from items and adds it to widgets without removing an earlier list. Each
	 * row is a Panel whose TextList holds the name and two selectable labels.
	 */
	public final void showFriends(Vector items) {
		int i = 0;
		this.shown = items;
		this.friendList = new ScrollList();
		this.friendList.setWidth(this.screenWidth);
		// Up from the first row gives the focus back to the search field (see update).
		this.friendList.wrapAround = false;
		this.friendList.focused = false;
		this.addWidget(this.friendList);
		while(i < items.size()) {
			FriendInfo info = (FriendInfo)items.elementAt(i);
			Panel row = new Panel();
			row.fixed = true;
			row.width = this.friendList.listWidth;
			row.setStyle(BoxStyle.style);
			TextList textList = new TextList();
			// Row margin is a twelfth of the screen width, 20 on a 240-pixel screen.
			textList.margin = (byte)(this.screenWidth / 12);
			textList.itemSpacing = 2;
			textList.lineSpacing = 2;
			textList.font = Theme.smallFont;
			textList.showBorder = false;
			row.setContent(textList);
			textList.addLabel(info.name, 0);
			// The selectable parts of each row are, in order, 发信息 (index 0) and 删除 (index 1).
			// onAction relies on this order.
			textList.widgets.addElement(textList.addLabel("发信息", 4158986));
			Widget deleteLabel = new Widget(4158986, "删除", textList.font);
			textList.addWidget(deleteLabel);
			// The delete label is moved 10 pixels right after addWidget has placed it.
			deleteLabel.x += 10;
			textList.widgets.addElement(textList.items.lastElement());
			textList.focused = false;
			textList.select(0);
			row.setContent(textList);
			this.friendList.addRow(row);
			row.setContent(textList);
			++i;
		}
		// An empty vector gets a single hint row and no pager.
		if (items.size() == 0) {
			this.friendList.addRow(Text.createHint(this.friendList.listWidth, (byte)(this.screenWidth / 40)));
		}
		else {
			// The pager row is built from pageCount and shownPage after the friend rows.
			Text.layout(this.friendList, this.screenWidth, pageCount, shownPage);
		}
		// The list runs from nextY down to height + 25.
		this.friendList.setBounds(0, this.nextY, this.screenWidth, this.height + 25 - this.nextY);
		// Focus restarts on the add button, with the list unfocused.
		this.addFriendButton.focused = true;
		this.searchButton.focused = false;
		this.friendList.focused = false;
    }

	private void removeListPanel() {
		this.widgets.removeElement(this.friendList);
    }

	/**
	 * Lets DeleteFriendAction reload the page through the private loader.
	 */
	public static void refreshFriends() {
		loadFriends();
    }

	public static void hideListPanel(final FriendListScreen screen) {
		screen.removeListPanel();
    }
}
