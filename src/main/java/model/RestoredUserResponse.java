package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of user/get_restored_user: a code ("253" when no user data is found), a message and data
 * entries whose first item carries the stored user's info.
 */
public class RestoredUserResponse {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<Data> data;

    /** One data entry. */
    public static class Data {
        @SerializedName(value = "user_info", alternate = {"userInfo"})
        public UserInfo userInfo;
    }

    /** The stored user's info; the settings screen reads the username. */
    public static class UserInfo {
        @SerializedName("username")
        public String username;
    }
}
