package api;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the report, block and mute requests: a numeric code (200 on success) and a message.
 */
public class ApiResponse {

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
