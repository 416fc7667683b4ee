package com.jalrivan.app.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Trend entry model. It is not final, and its fields are protected so subclasses can reach them.
 * Parcel order is name, trendName, id, tempId, username, trend, users, count, otherUser,
 * introduction. writeToParcel and the Parcel constructor must keep that order in step.
 */
public class TrendItem
        implements Parcelable {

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
    @vi.b_2("trend_name")
    protected String trendName;
    @vi.b_2("_id")
    protected String id;
    @vi.b_2("temp_id")
    protected String tempId;
    @vi.b_2("username")
    protected String username;
    @vi.b_2("name")
    protected String name;
    /**
     * The "" and empty-list defaults only survive the no-argument constructor. The Parcel
     * constructor overwrites them, so a null trend or users list that was written reads back as
     * null.
     */
    @vi.b_2("trend")
    private String trend = "";
    @vi.b_2("users")
    private List<String> users = new ArrayList<>();
    @vi.b_2("count")
    private Integer count;
    @vi.b_2("introduction")
    private String introduction;
    @vi.b_2("other_user")
    private Integer otherUser;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(trendName);
        dest.writeString(id);
        dest.writeString(tempId);
        dest.writeString(username);
        dest.writeString(trend);
        dest.writeStringList(users);
        // count and otherUser use writeValue so a null Integer survives. Their readValue calls
        // must follow the same order.
        dest.writeValue(count);
        dest.writeValue(otherUser);
        dest.writeString(introduction);
    }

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
