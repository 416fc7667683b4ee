/*
 * Describes a trend entry with its name, owner, user list and counts; Gson parses it from JSON and
 * Android components pass it to each other as a Parcel. The class is open and five of its fields
 * are protected, so subclasses read those fields directly and inherit the parcel layout.
 * writeToParcel and the Parcel constructor agree on one order of ten values, starting with name,
 * and CREATOR relies on that order.
 */
package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TrendItem
        implements Parcelable {

    /**
     * Always builds a plain TrendItem, so a subclass that must come back from a Parcel as itself
     * needs a CREATOR of its own.
     */
    public static final Creator<TrendItem> CREATOR = new Creator<TrendItem>() {

        @Override
        public TrendItem createFromParcel(Parcel in) {
            return new TrendItem(in);
        }

        @Override
        public TrendItem[] newArray(int size) {
            return new TrendItem[size];
        }

    };
    @com.google.gson.annotations.SerializedName("trend_name")
    protected String trendName;
    @com.google.gson.annotations.SerializedName("_id")
    protected String id;
    @com.google.gson.annotations.SerializedName("temp_id")
    protected String tempId;
    @com.google.gson.annotations.SerializedName("username")
    protected String username;
    @com.google.gson.annotations.SerializedName("name")
    protected String name;
    /**
     * The empty-string default for trend and the empty list for users hold only for objects made
     * by the no-arg constructor, including through Gson when those keys are absent. The Parcel
     * constructor overwrites both with the values it reads.
     */
    @com.google.gson.annotations.SerializedName("trend")
    private String trend = "";
    @com.google.gson.annotations.SerializedName("users")
    private List<String> users = new ArrayList<>();
    @com.google.gson.annotations.SerializedName("count")
    private Integer count;
    @com.google.gson.annotations.SerializedName("introduction")
    private String introduction;
    @com.google.gson.annotations.SerializedName("other_user")
    private Integer otherUser;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * count and otherUser go through writeValue so that a null Integer is kept. users goes through
     * writeStringList, which records a null list so that createStringArrayList returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(trendName);
        dest.writeString(id);
        dest.writeString(tempId);
        dest.writeString(username);
        dest.writeString(trend);
        dest.writeStringList(users);
        dest.writeValue(count);
        dest.writeValue(otherUser);
        dest.writeString(introduction);
    }

    /**
     * Mirrors writeToParcel's order exactly. For example, reading otherUser before count would
     * silently swap the two Integers, since both are tagged the same way.
     */
    public TrendItem(Parcel in) {
        this.name = in.readString();
        this.trendName = in.readString();
        this.id = in.readString();
        this.tempId = in.readString();
        this.username = in.readString();
        this.trend = in.readString();
        this.users = in.createStringArrayList();
        this.count = ((Integer) in.readValue(Integer.class.getClassLoader()));
        otherUser = ((Integer) in.readValue(Integer.class.getClassLoader()));
        this.introduction = in.readString();
    }

    public TrendItem() {
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getTrendName() {
        return trendName;
    }

    public void setTrendName(String trendName) {
        this.trendName = trendName;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOtherUser() {
        return otherUser;
    }

    public void setOtherUser(Integer otherUser) {
        this.otherUser = otherUser;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

}
