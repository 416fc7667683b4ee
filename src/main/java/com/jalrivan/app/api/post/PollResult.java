/*
 * Holds a poll's outcome as Gson reads it: per-option percentages, the option list, every user who
 * voted, and a map of voter ids. The three lists are parcelled in a fixed order by writeToParcel
 * and read back in that order by the Parcel constructor. The map is not parcelled, so an instance
 * rebuilt from a Parcel has the empty map its field initializer creates.
 */
package com.jalrivan.app.api.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PollResult implements Parcelable {
    /**
     * Filled only by Gson or setUserIds; the parcel methods below never touch it.
     */
    @SerializedName("userids")
    private Map<String, String[]> userIds = new HashMap<>();

    @SerializedName("allUserPolled")
    ArrayList<String> allUserPolled = new ArrayList<>();

    @SerializedName("percent")
    ArrayList<String> percents = new ArrayList<>();

    @SerializedName("options")
    ArrayList<String> options = new ArrayList<>();

    /**
     * Reads the lists in the order writeToParcel writes them: voters, percentages, options.
     */
    public PollResult(Parcel in) {
        allUserPolled = in.createStringArrayList();
        percents = in.createStringArrayList();
        options = in.createStringArrayList();
    }

    public static final Creator<PollResult> CREATOR = new Creator<PollResult>() {
        @Override
        public PollResult createFromParcel(Parcel in) {
            return new PollResult(in);
        }

        @Override
        public PollResult[] newArray(int size) {
            return new PollResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(allUserPolled);
        dest.writeStringList(percents);
        dest.writeStringList(options);
    }

    /**
     * Keeps the empty collections from the field initializers.
     */
    public PollResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getAllUserPolled() {
        return allUserPolled;
    }

    public ArrayList<String> getPercents() {
        return percents;
    }

    public Map<String, String[]> getUserIds() {
        return userIds;
    }

    // The names the poll option rows read: per-option percentages, voters by option index, and
    // every user who voted.
    public ArrayList<String> getPercentages() {
        return percents;
    }

    /**
     * getVoters and getUserIds return the same map, and getVotedUserIds and getAllUserPolled the
     * same list.
     */
    public Map<String, String[]> getVoters() {
        return userIds;
    }

    public ArrayList<String> getVotedUserIds() {
        return allUserPolled;
    }

    public void setAllUserPolled(ArrayList<String> allUserPolled) {
        this.allUserPolled = allUserPolled;
    }

    public void setPercents(ArrayList<String> percents) {
        this.percents = percents;
    }

    /**
     * Stores the given map itself, with no copy and no type check on its entries.
     */
    public void setUserIds(HashMap userIds) {
        this.userIds = userIds;
    }
}
