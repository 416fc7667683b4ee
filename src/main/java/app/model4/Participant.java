/*
 * Gson-mapped participant entry. "email" is held as Object, so any JSON value is accepted for it,
 * while "is_accepted" is kept as an Integer rather than a boolean.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public final class Participant {
    /**
     * Gson stores a JSON string here as String, a number as Double and an object as a map, so
     * callers must check the runtime type.
     */
    @SerializedName("email")
    private Object email;
    @SerializedName("is_accepted")
    private Integer isAccepted;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("username")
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
     * Returns the raw Integer, not a boolean. There is no constructor default, so it is null when
     * the key was absent, and unboxing it then throws.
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
