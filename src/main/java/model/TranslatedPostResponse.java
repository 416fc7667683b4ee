package model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of translate/{post_id}/{lang}: a code, a message and the post's text in the asked language.
 */
public class TranslatedPostResponse {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public String data;
}
