package app.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the username check. The result code comes as text in message: "200" available,
 * "252" taken, "281" maintenance.
 */
public class UsernameCheckResponse {

    @SerializedName("message")
    public String message;
}
