package app.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * A social account the user linked for broadcasting; google is null when none is linked.
 */
public class LinkedSocialAccount {

    @SerializedName("google")
    public GoogleAccount google;
}
