package unnamed;

/**
 * One user as the server lists it: a friend, a search result or a friend request.
 */
public final class FriendInfo {
	public String id;
	public String name;

	public FriendInfo(final String id, final String name) {
		this.id = id;
		this.name = name;
	}
}
