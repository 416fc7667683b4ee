package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply envelope of the onboarding and account endpoints: a code, a status, the status code the
 * server puts in the body (200, 253, 281, ...), a message and a list of data entries.
 */
public class ApiResponse {

    @SerializedName("code")
    private int code;
    @SerializedName("status")
    private int status;
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("message")
    private String message = "";
    @SerializedName("data")
    private List<Object> data;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Object> getData() {
        return data;
    }
}
