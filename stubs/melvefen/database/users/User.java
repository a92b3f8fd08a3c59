package melvefen.database.users;

import au.com.melvefen.persistence.QueryableObject;

/**
 * Stand-in for the desktop POS program's staff record (melvefen.database.users.User): a name, a
 * login PIN and whether the user may open the settings.
 */
public class User implements QueryableObject {
	public static final class Properties {
		public static final String PIN = "User.pin";
	}

	private static final User SYSTEM_USER = new User(0, "System", null, true);

	private final long id;
	private final String name;
	private final String pin;
	private final boolean admin;

	public User(long id, String name, String pin, boolean admin) {
		this.id = id;
		this.name = name;
		this.pin = pin;
		this.admin = admin;
	}

	/** The user that the server acts as when no staff member does. */
	public static User getSystemUser() {
		return SYSTEM_USER;
	}

	public long getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isAdmin() {
		return admin;
	}

	@Override
	public Object getPropertyValue(String property) {
		return "pin".equals(property) ? pin : null;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public String toString() {
		return name;
	}
}
