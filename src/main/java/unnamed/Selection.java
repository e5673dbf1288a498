package unnamed;

/**
 * The friend picked in the friend list for 发信息; state 9 writes to this friend.
 */
public final class Selection {
	public static FriendInfo friend;
}
