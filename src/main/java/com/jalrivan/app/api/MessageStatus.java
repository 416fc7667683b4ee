/*
 * Wraps the single nullable Integer status that ChatMessage uses for its deleted state. Gson reads
 * it from the status key, and it is parcelled with writeValue so that a null status comes back as
 * null.
 */
package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class MessageStatus
        implements Parcelable {

    public static final Creator<MessageStatus> CREATOR = new Creator<MessageStatus>() {


        @Override
        public MessageStatus createFromParcel(Parcel in) {
            return new MessageStatus(in);
        }

        @Override
        public MessageStatus[] newArray(int size) {
            return (new MessageStatus[size]);
        }

    };
    @com.google.gson.annotations.SerializedName("status")
    private Integer status;

    /**
     * Reads back the one value writeToParcel writes; readValue yields the Integer, or null if null
     * was written.
     */
    public MessageStatus(Parcel in) {
        this.status = ((Integer) in.readValue(Integer.class.getClassLoader()));
    }

    public MessageStatus() {
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
    }

}
