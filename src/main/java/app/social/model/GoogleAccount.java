package app.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * The Google (YouTube) account linked as a broadcast destination: its user name and picture.
 */
public class GoogleAccount {

    @SerializedName("username")
    public String googleUsername;
    @SerializedName("profile_url")
    public String googleProfileUrl;
}
