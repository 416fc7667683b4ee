/*
 * Holds the file names for a video: a temporary name, a converted name, and an original name that
 * Gson reads from JSON. It travels inside a VideoItem's Parcel, with writeToParcel writing
 * tempFilename and the Parcel constructor reading it back.
 */
package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoMetadata
        implements Parcelable {

    public static final Creator<VideoMetadata> CREATOR = new Creator<VideoMetadata>() {
        @Override
        public VideoMetadata createFromParcel(Parcel in) {
            return new VideoMetadata(in);
        }

        @Override
        public VideoMetadata[] newArray(int size) {
            return (new VideoMetadata[size]);
        }

    };
    @com.google.gson.annotations.SerializedName("tempFilename")
    private String tempFilename;
    @com.google.gson.annotations.SerializedName("convertedFilename")
    private String convertedFilename;
    /** The uploaded file's own name (spelled as the API spells it), shown for round-table documents. */
    @com.google.gson.annotations.SerializedName("orignalFilename")
    private String orignalFilename;

    /**
     * Reads back the single string writeToParcel writes. The two must stay paired in count and
     * order, because VideoItem's parcel continues right after this one with thumbnailURL.
     */
    public VideoMetadata(Parcel in) {
        this.tempFilename = in.readString();
    }

    /**
     * The class has no no-arg constructor, so Gson creates instances without running any
     * constructor and sets only the keys present.
     */
    public VideoMetadata(String tempFilename, String convertedFilename) {
        this.tempFilename = tempFilename;
        this.convertedFilename = convertedFilename;
    }

    public String getTempFilename() {
        return tempFilename;
    }

    public void setTempFilename(String mTempFilename) {
        this.tempFilename = mTempFilename;
    }

    public String getConvertedFilename() {
        return convertedFilename;
    }

    public void setConvertedFilename(String convertedFilename) {
        this.convertedFilename = convertedFilename;
    }

    public String getOrignalFilename() {
        return orignalFilename;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tempFilename);
    }

}
