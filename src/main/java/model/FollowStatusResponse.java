package model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the follower/following check of a user name: a status and the server's message.
 */
public class FollowStatusResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
