package unnamed;

/**
 * A community user as the screens show one: the name and the message (the own profile's
 * signature, or a message's text).
 */
public final class UserProfile {
	public String name;
	public String message;

	public UserProfile(String name, String message) {
		this.name = name;
		this.message = message;
	}
}
