/*
 * Holds a user's id, name, username and type; Gson reads it from JSON and Android components pass
 * it to each other as a Parcel. The id field has no SerializedName, so Gson reads it from the key
 * id, while the other three fields name their keys. With no no-arg constructor and no setter for
 * id, other code can only build one from a Parcel.
 */
package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserSummary
        implements Parcelable {

    public static final Creator<UserSummary> CREATOR = new Creator<UserSummary>() {
        @Override
        public UserSummary createFromParcel(Parcel in) {
            return new UserSummary(in);
        }

        @Override
        public UserSummary[] newArray(int size) {
            return (new UserSummary[size]);
        }

    };
    private String id;
    @com.google.gson.annotations.SerializedName("user_type")
    private String userType;
    @com.google.gson.annotations.SerializedName("name")
    private String name;
    @com.google.gson.annotations.SerializedName("username")
    private String username;

    /**
     * Reads id, name, username and userType in the order writeToParcel writes them, so the two
     * methods must change together.
     */
    public UserSummary(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.username = in.readString();
        this.userType = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(username);
        dest.writeString(userType);
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int describeContents() {
        return 0;
    }

}
