package app.model4;

import app.annotations.JsonKey;

/**
 * Participant entry. The constructor sets no defaults, so every getter may return null.
 */
public final class Participant {
    /**
     * Declared as Object, so whatever value was decoded is kept and callers must check its type.
     */
    @JsonKey("email")
    private Object email;
    @JsonKey("is_accepted")
    private Integer isAccepted;
    @JsonKey("name")
    private String name;
    @JsonKey("phone")
    private String phone;
    @JsonKey("user_id")
    private String userId;
    @JsonKey("username")
    private String username;

    public Participant() {
    }

    public Object getEmail() {
        return this.email;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * Returns an Integer, not a boolean. Unboxing it while null throws NullPointerException.
     */
    public Integer isAccepted() {
        return this.isAccepted;
    }

    public void setAccepted(Integer isAccepted) {
        this.isAccepted = isAccepted;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
