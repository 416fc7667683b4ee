package app.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain reply with a numeric code (200 ok, 253, 281 maintenance) and a message.
 */
public class SocialResponse {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
