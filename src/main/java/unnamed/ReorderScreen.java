package unnamed;

import java.util.Vector;

/**
 * State 51: the friend requests sent to the player, paged like the friend list. RefreshThread
 * loads a page into next; accepting a request asks with EnterAction, which then calls commit.
 */
public final class ReorderScreen extends Scene {
	/** The list shown before the last page load (RefreshThread takes it out). */
	public Container current;
	/** The list shown now. */
	public Container next;
	private int pageNo;
	private int pageSize;
	private int pageCount;
	private Vector requests;
	private FriendInfo chosen;

	public ReorderScreen() {
		this.pageNo = 1;
		this.pageSize = 10;
		this.font = Theme.smallFont;
		this.addHeader("请求列表", 25, this.y, 10);
		prepareNext(this);
		prepareSwap(this);
		this.addWidget(this.next);
		this.next.focused = true;
	}

	/**
	 * Loads the requests of pageNo. pageNo becomes the page the server answered.
	 */
	public static void prepareNext(final ReorderScreen scr) {
		scr.requests = GameMain.fetchRequests(scr.pageNo, scr.pageSize);
		scr.pageCount = GameMain.fetchedPages;
		scr.pageNo = GameMain.fetchedPage;
	}

	/**
	 * The shown list becomes current and a list of the loaded requests becomes next.
	 */
	public static void prepareSwap(final ReorderScreen scr) {
		scr.current = scr.next;
		scr.next = scr.buildList();
	}

	private Container buildList() {
		final Container list = new ScrollList();
		list.setWidth(this.screenWidth);
		list.wrapAround = true;
		// RefreshThread adds the list to widgets directly, so the listener is set here.
		list.listener = this;
		int i = 0;
		while (i < this.requests.size()) {
			final FriendInfo info = (FriendInfo) this.requests.elementAt(i);
			final Panel row = new Panel();
			row.fixed = true;
			row.width = list.listWidth;
			row.setStyle(BoxStyle.style);
			final TextList item = new TextList();
			item.margin = (byte) (this.screenWidth / 12);
			item.itemSpacing = 2;
			item.lineSpacing = 2;
			item.font = Theme.smallFont;
			item.showBorder = false;
			item.addLabel(info.name, 0);
			// The one selectable part of a row is 接受.
			item.widgets.addElement(item.addLabel("接受", 4158986));
			item.focused = false;
			item.select(0);
			row.setContent(item);
			list.addRow(row);
			++i;
		}
		if (this.requests.size() == 0) {
			list.addRow(Text.createHint(list.listWidth, (byte) (this.screenWidth / 40)));
		}
		else {
			Text.layout(list, this.screenWidth, this.pageCount, this.pageNo);
		}
		list.setBounds(this.x, this.y + 25, this.width, this.height - 25);
		list.select(0);
		return list;
	}

	private void reloadPage() {
		GameMain.showWait();
		new RefreshThread(this).start();
	}

	@Override
	public final void onAction(final Object sender, final int id) {
		super.onAction(sender, id);
		if (sender != this.next) {
			return;
		}
		if (this.next.focusedWidget() instanceof Panel) {
			this.chosen = (FriendInfo) this.requests.elementAt(this.next.selectedIndex);
			final EnterAction action = new EnterAction(this);
			action.setMessage("确认添加" + this.chosen.name + "为好友?");
			GameMain.dialogs[1] = action;
			return;
		}
		// The pager row: its button text, 上一页 or not, picks the direction.
		final RowLabel pager = (RowLabel) this.next.focusedWidget();
		if (((Widget) pager.list.widgets.elementAt(pager.list.selectedIndex)).text.equals("上一页")) {
			--this.pageNo;
		}
		else {
			++this.pageNo;
		}
		this.reloadPage();
	}

	/**
	 * Accepts the chosen request: the server makes the two friends, and the request leaves the
	 * list. An emptied page is loaded again.
	 */
	public static void commit(final ReorderScreen scr) {
		if (GameMain.acceptFriend(scr.chosen.id)) {
			scr.requests.removeElement(scr.chosen);
			scr.next.removeRow();
			if (scr.requests.size() == 0) {
				scr.reloadPage();
			}
		}
	}

	@Override
	public final void update() {
		super.update();
		if (GameCanvas2.pressedKey == 98) {
			GameMain.task.pendingState = 5;
		}
		this.next.update();
	}
}
