package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user who reacted to a post (liked, disliked or favourited it).
 * Parcelled as its username, which writeToParcel and the Parcel constructor keep in step.
 */
public class ReactingUser implements Parcelable {

    public static final Creator<ReactingUser> CREATOR = new Creator<ReactingUser>() {
        @Override
        public ReactingUser createFromParcel(Parcel in) {
            return new ReactingUser(in);
        }

        @Override
        public ReactingUser[] newArray(int size) {
            return new ReactingUser[size];
        }
    };

    @SerializedName("username")
    private String username;

    public ReactingUser() {
    }

    protected ReactingUser(Parcel in) {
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
