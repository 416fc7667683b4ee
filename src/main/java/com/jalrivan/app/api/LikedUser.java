package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user who liked a post (the post's liked_usernames), by username.
 * Parcelled as its username, which writeToParcel and the Parcel constructor keep in step.
 */
public class LikedUser implements Parcelable {

    public static final Creator<LikedUser> CREATOR = new Creator<LikedUser>() {
        @Override
        public LikedUser createFromParcel(Parcel in) {
            return new LikedUser(in);
        }

        @Override
        public LikedUser[] newArray(int size) {
            return new LikedUser[size];
        }
    };

    @SerializedName("username")
    private String username;

    public LikedUser() {
    }

    protected LikedUser(Parcel in) {
        username = in.readString();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
    }
}
