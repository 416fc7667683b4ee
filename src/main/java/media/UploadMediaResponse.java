package media;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a round-table media upload or delete: the body status (200 or 201 on success) and the
 * status code the server puts next to it.
 */
public class UploadMediaResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("status_code")
    private int statusCode;

    public int getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
