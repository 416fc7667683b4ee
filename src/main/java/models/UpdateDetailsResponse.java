package models;

import com.google.gson.annotations.SerializedName;

/** Reply to an account-details change; status carries the code as text ("200", "253", ...). */
public class UpdateDetailsResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
