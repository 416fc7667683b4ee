package app.model3;

/**
 * Holds one listed account's plain strings, all null until assigned.
 */
public final class ProfileData {
    public String name;
    public String username;
    public String email;
    public String phone;
    public String profilePhoto;
    public String userId;
    public String accountId;
    public String handle;
}
