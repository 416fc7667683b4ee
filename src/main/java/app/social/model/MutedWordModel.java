package app.social.model;

import com.google.gson.annotations.SerializedName;

/**
 * A word or phrase the user muted, with its server id.
 */
public class MutedWordModel {

    @SerializedName("_id")
    public String id;
    @SerializedName("word")
    public String word;
}
