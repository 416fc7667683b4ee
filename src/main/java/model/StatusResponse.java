package model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain reply of the round-table actions (delete, remove attachment): the body status (200 on
 * success, 253/255/256 for the known failures) and the server's message.
 */
public class StatusResponse {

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
