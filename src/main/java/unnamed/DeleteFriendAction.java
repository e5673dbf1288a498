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
			FriendListScreen.friends.removeElementAt(this.screen.friendList.selectedIndex);
			this.screen.friendList.removeRow();
			// An emptied page is fetched again and the list rebuilt.
			if (FriendListScreen.friends.size() == 0) {
				FriendListScreen.refreshFriends();
				this.screen.showFriends(FriendListScreen.friends);
			}
		}
	}
}
