package unnamed;

/**
 * The user picked with 查看 in the search results; state 54 shows this user.
 */
public final class FriendDetail {
	public static String id;
	public static String name;
}
