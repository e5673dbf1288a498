package unnamed;

public final class DeleteFriendAction extends Dialog {
	private FriendListScreen screen;
	
	public DeleteFriendAction(final FriendListScreen scr) {
		this.screen = scr;
	}
	
	@Override
	public final void onResult() {
		// The local list and row change only when removeFriend reports success.
		if (this.result == 1 && GameMain.removeFriend(FriendListScreen.selectedFriend.id)) {
			// The shown rows may be the page's search matches: the friend leaves both.
			this.screen.shown.removeElement(FriendListScreen.selectedFriend);
			FriendListScreen.friends.removeElement(FriendListScreen.selectedFriend);
			this.screen.friendList.removeRow();
			// An emptied page is fetched again and the list rebuilt in place of the old one.
			if (FriendListScreen.friends.size() == 0) {
				FriendListScreen.refreshFriends();
				FriendListScreen.hideListPanel(this.screen);
				this.screen.showFriends(FriendListScreen.friends);
			}
		}
	}
}
