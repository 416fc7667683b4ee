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
    /** The word's status; 0 is an active mute. JSON key "status" (a guess: no sample names it). */
    @SerializedName("status")
    public Integer status;

    /** The word's settings, as the muted-words screen reads them. */
    public Settings settings() {
        return new Settings(status);
    }

    /** The settings of one muted word: its status. */
    public static final class Settings {
        private final Integer status;

        public Settings(Integer status) {
            this.status = status;
        }

        /** The word's status, or null when the server sent none. */
        public Integer value() {
            return status;
        }
    }
}
