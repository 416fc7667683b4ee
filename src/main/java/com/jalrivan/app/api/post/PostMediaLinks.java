/*
 * Groups a post's link previews into video links and other links as Gson reads them, and parcels
 * both lists in that order with their own CREATORs. A null list is written as a typed list of -1
 * length and read back as null, so a missing list keeps its state through a Parcel.
 */
package com.jalrivan.app.api.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalrivan.app.api.LinkPreview;

import java.util.ArrayList;

public final class PostMediaLinks implements Parcelable {
    @SerializedName("youtube")
    ArrayList<PostVideo> youtubeLinks;
    @SerializedName("other")
    ArrayList<LinkPreview> otherLinks;

    /**
     * Reads the lists in the same order writeToParcel writes them: video links first, then others.
     */
    public PostMediaLinks(Parcel in) {
        youtubeLinks = in.createTypedArrayList(PostVideo.CREATOR);
        otherLinks = in.createTypedArrayList(LinkPreview.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(youtubeLinks);
        dest.writeTypedList(otherLinks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the links and link arrays from a Parcel.
     */
    public static final Creator<PostMediaLinks> CREATOR = new Creator<PostMediaLinks>() {
        @Override
        public PostMediaLinks createFromParcel(Parcel in) {
            return new PostMediaLinks(in);
        }

        @Override
        public PostMediaLinks[] newArray(int size) {
            return new PostMediaLinks[size];
        }
    };
}
