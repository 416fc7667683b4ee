/*
 * Holds a poll post's question, dates, options and results as Gson reads them, and carries them
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must move
 * fields in the same order, with the nested PollResult written and read as a Parcelable. The plain
 * getters and the start/end/completed aliases read the same fields.
 */
package com.jalrivan.app.api.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Poll implements Parcelable {
    @SerializedName("question")
    private String question = "";
    @SerializedName("start_date")
    private String startDate = "";
    @SerializedName("end_date")
    private String endDate = "";
    @SerializedName("duration")
    private String duration = "";
    /**
     * Has a setter but no getter here, and is still parcelled.
     */
    @SerializedName("total_count")
    private float totalCount;
    @SerializedName("result")
    PollResult result = new PollResult();

    @SerializedName("options")
    ArrayList<String> options = new ArrayList<>();

    /**
     * A Boolean rather than a boolean, so it can be null; the parcel format below keeps that third
     * state.
     */
    @SerializedName("is_expired")
    Boolean isExpired = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two reads would shift
     * every later value.
     */
    public Poll(Parcel in) {
        question = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        duration = in.readString();
        totalCount = in.readFloat();
        result = in.readParcelable(PollResult.class.getClassLoader());
        options = in.createStringArrayList();
        // The expired flag travels as one byte: 0 stands for null, 1 for true and 2 for false. For
        // example, false is written as 2 and read back as 2 == 1, which is false.
        byte tmpIsExpired = in.readByte();
        isExpired = tmpIsExpired == 0 ? null : tmpIsExpired == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(duration);
        dest.writeFloat(totalCount);
        dest.writeParcelable(result, flags);
        dest.writeStringList(options);
        dest.writeByte((byte) (isExpired == null ? 0 : isExpired ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild polls and poll arrays from a Parcel.
     */
    public static final Creator<Poll> CREATOR = new Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel in) {
            return new Poll(in);
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };

    /**
     * Leaves the field defaults in place: empty strings, an empty PollResult and option list, and
     * isExpired false.
     */
    public Poll() {

    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getExpired() {
        return isExpired;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public PollResult getResult() {
        return result;
    }

    public String getStartDate() {
        return startDate;
    }

    // The names the poll option rows read: the poll's start and end, and whether it has ended.
    public String getStartTime() {
        return startDate;
    }

    public String getEndTime() {
        return endDate;
    }

    /**
     * Returns the same field as getExpired, so it can be null after a parcel round trip.
     */
    public Boolean isCompleted() {
        return isExpired;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpired(Boolean expired) {
        isExpired = expired;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setResult(PollResult result) {
        this.result = result;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTotalCount(float totalCount) {
        this.totalCount = totalCount;
    }
}
