package unnamed;

public final class ReloadThread extends Thread {
	private FriendListScreen screen;

	public ReloadThread(final FriendListScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		// Loads the page first, then swaps the old list for one built from it. hideWait comes
		// last.
		FriendListScreen.refreshFriends();
		FriendListScreen.hideListPanel(this.screen);
		this.screen.showFriends(FriendListScreen.friends);
		GameMain.hideWait();
	}
}
