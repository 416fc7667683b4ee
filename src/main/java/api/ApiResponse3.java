package api;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the pre-login check: a status code (200, 253, 281, ...) and a message to show.
 */
public class ApiResponse3 {

    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("message")
    private String message;

    public int statusCode() {
        return statusCode;
    }

    public String message() {
        return message == null ? "" : message;
    }
}
