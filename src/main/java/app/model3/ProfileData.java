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
    public String handle;

    /**
     * The account a blocked-accounts row names (its handle label's fallback and the "handle" of the
     * unblock request): the first commit's five strings have no id of their own besides the
     * username, which the unmute request sends as "handle" too.
     */
    public String getAccountId() {
        return username;
    }
}
