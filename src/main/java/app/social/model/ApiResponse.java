package app.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain status reply of the account checks (username or email availability, profile updates).
 * The code comes as a string: "200" free/ok, "252" taken, "281" maintenance. Callers read it as
 * code, status or statusCode; all three are this one value.
 */
public class ApiResponse {

    @SerializedName(value = "code", alternate = {"status", "status_code"})
    public String code;
    @SerializedName("message")
    public String message;

    public String getStatus() {
        return code;
    }

    public String getStatusCode() {
        return code;
    }
}
