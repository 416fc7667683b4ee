package app.storage;

/**
 * The signed-in users stored in UserTable.
 */
public abstract class BaseUserDao {

    /** Inserts the user, replacing a row with the same username. */
    public abstract void insertUser(UserEntity user);

    /** The user with this username, or null. */
    public abstract UserEntity findByUsername(String username);

    /** Removes every stored user. */
    public abstract void clearAll();
}
