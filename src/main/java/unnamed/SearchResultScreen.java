/*
 * Shows one page of friend-search results for the static name and phone keys, with two actions per
 * row and a pager row after the rows. Paging state and results are static. They are loaded through
 * GameMain in the constructor and again by SearchThread through reloadResults and rebuildList.
 * onAction maps the last row to a page change and other rows to adding the friend or opening its
 * details.
 */
package unnamed;

import java.util.Vector;

public final class SearchResultScreen extends Scene {
	/**
	 * The requested page. It is 1 at start and after setSearchKeys, and each load replaces it with
	 * the fetched page.
	 */
	private static int pageIndex;
	private static int pageSize;
	private static int pageCount;
	private static int shownPage;
	private static String searchName;
	private static String searchPhone;
	public Container resultList;
	private static Vector results;
	/**
	 * Height of the header row. The list starts below it and takes the remaining height.
	 */
	private int headerHeight;

	static {
		SearchResultScreen.pageIndex = 1;
		SearchResultScreen.pageSize = 10;
	}

	public static void setSearchKeys(final String name, final String phone) {
		searchName = name;
		searchPhone = phone;
		// A new search starts at its first page.
		SearchResultScreen.pageIndex = 1;
	}
	
	public SearchResultScreen() {
		this.headerHeight = 25;
		this.addHeader("搜索结果", this.headerHeight, this.y, 10);
		// Loads first, because buildResultList reads results, pageCount and shownPage.
		loadResults();
		this.buildResultList();
		this.addWidget(this.resultList);
		this.resultList.focused = true;
		this.resultList.select(0);
	}
	
	private void buildResultList() {
		this.resultList = new ScrollList();
		this.resultList.setWidth(this.screenWidth);
		// Unlike the friend list, this list wraps, so it never hands focus to another control.
		this.resultList.wrapAround = true;
		this.resultList.setBounds(this.x, this.y + this.headerHeight, this.width, this.height - this.headerHeight);
		int i = 0;
		while (i < results.size()) {
			final FriendInfo info = (FriendInfo) results.elementAt(i);
			final Panel row = new Panel();
			row.fixed = true;
			row.width = this.resultList.listWidth;
			row.setStyle(BoxStyle.style);
			final TextList item = new TextList();
			// Row margin is a twelfth of the screen width, 20 on a 240-pixel screen.
			item.margin = (byte) (this.screenWidth / 12);
			item.lineSpacing = 2;
			item.itemSpacing = 2;
			item.font = Theme.smallFont;
			item.showBorder = false;
			row.setContent(item);
			item.addLabel(info.name, 0);
			// The selectable parts of each row are 添加好友 (index 0) and 查看 (index 1). onAction
			// relies on this order.
			item.widgets.addElement(item.addLabel("添加好友", 4158986));
			final Widget viewLabel = new Widget(4158986, "查看", item.font);
			item.addWidget(viewLabel);
			// The view label is moved 10 pixels right after addWidget has placed it.
			viewLabel.x += 10;
			item.widgets.addElement(item.items.lastElement());
			item.focused = false;
			item.select(0);
			row.setContent(item);
			this.resultList.addRow(row);
			row.setContent(item);
			++i;
		}
		// An empty result gets a single hint row and no pager.
		if (results.size() == 0) {
			this.resultList.addRow(Text.createHint(this.resultList.listWidth, (byte) (this.screenWidth / 40)));
		}
		else {
			// The pager row goes last. onAction relies on that position.
			Text.layout(this.resultList, this.screenWidth, pageCount, SearchResultScreen.shownPage);
		}
	}
	
	/**
	 * showWait here pairs with the hideWait at the end of SearchThread.run.
	 */
	private void startSearchThread() {
		GameMain.showWait();
		new SearchThread(this).start();
	}
	
	private static void loadResults() {
		results = GameMain.searchFriends(searchName, searchPhone, SearchResultScreen.pageIndex, SearchResultScreen.pageSize);
		pageCount = GameMain.fetchedPages;
		// pageIndex is replaced by GameMain.fetchedPage, which is also kept in shownPage.
		SearchResultScreen.pageIndex = (SearchResultScreen.shownPage = GameMain.fetchedPage);
	}
	
	@Override
	public final void update() {
		super.update();
		// Keys 98 and 99 don't return, so the list still updates in the same frame.
		if (GameCanvas2.pressedKey == 98) {
			GameMain.task.pendingState = 7;
		}
		else if (GameCanvas2.pressedKey == 99) {
			GameMain.goBack();
		}
		// moving up from the first row wraps to the last one (the list's wrapAround does it)
		// Focus is forced back every frame, so the list stays the active control.
		this.resultList.focused = true;
		this.resultList.update();
	}
	
	@Override
	public final void onAction(final Object sender, final int id) {
		super.onAction(sender, id);
		if (sender == this.resultList) {
			final Widget current = this.resultList.focusedWidget();
			// The last row is taken as the pager. Rows before it hold results at the same index in
			// results.
			if (this.resultList.selectedIndex == this.resultList.items.size() - 1) {
				final RowLabel pager = (RowLabel)current;
				if (((Widget) pager.list.widgets.elementAt(pager.list.selectedIndex)).text.equals("上一页")) {
					System.out.println("...prePage");
					// pageIndex changes before the thread loads it. loadResults then replaces it
					// with the fetched page.
					--SearchResultScreen.pageIndex;
					this.startSearchThread();
					return;
				}
				System.out.println("...nextPage");
				++SearchResultScreen.pageIndex;
				this.startSearchThread();
			}
			else {
				// Item 0 calls GameMain.addFriend directly. Item 1 stores the id and name in
				// FriendDetail and sets pending state 54.
				if (((Panel) this.resultList.focusedWidget()).list.selectedIndex == 0) {
					GameMain.addFriend(((FriendInfo) results.elementAt(this.resultList.selectedIndex)).id);
				}
				else {
					FriendDetail.id = ((FriendInfo) results.elementAt(this.resultList.selectedIndex)).id;
					FriendDetail.name = ((FriendInfo) results.elementAt(this.resultList.selectedIndex)).name;
					GameMain.task.pendingState = 54;
				}
			}
		}
	}
	
	/**
	 * Static entry points that let SearchThread reach the private loader and list builder.
	 */
	public static void reloadResults() {
		loadResults();
	}
	
	public static void rebuildList(final SearchResultScreen scr) {
		scr.buildResultList();
	}
}
