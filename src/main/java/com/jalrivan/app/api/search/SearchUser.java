/*
 * Search result entry that extends TrendItem with a flag, a follow marker and selection state.
 * Gson fills the annotated fields, and the Parcel constructor and writeToParcel append five values
 * to the superclass's parcel layout in a fixed order.
 */
package com.jalrivan.app.api.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrivan.app.api.TrendItem;

public final class SearchUser extends TrendItem {

  @com.google.gson.annotations.SerializedName("flag")
  private Integer flag = 0;
  @com.google.gson.annotations.SerializedName("insensitive")
  private String insensitive;
  public boolean checked;

  @com.google.gson.annotations.SerializedName("user_type")
  String userType = "";

  public String getUserType() {
    return userType;
  }

  /** 1 when the signed-in user follows this user, else 0. */
  @com.google.gson.annotations.SerializedName("you_follow")
  private Integer youFollow;

  public void setYouFollow(Integer youFollow) {
    this.youFollow = youFollow;
  }

  @com.google.gson.annotations.SerializedName("index")
  private String index;
  @com.google.gson.annotations.SerializedName("isSelected")
  private boolean selected = false;

  public SearchUser() {}

  /**
   * Calls super first so the superclass reads its own values from the parcel before these five;
   * the read order must mirror writeToParcel exactly.
   */
  public SearchUser(Parcel in) {
    super(in);
    insensitive = in.readString();
    // readValue restores a null flag as null, which matches writeValue and which readInt could not
    // do.
    flag = (Integer) in.readValue(Integer.class.getClassLoader());
    // A boolean travels as a byte of 1 or 0, and any non-zero byte reads back as true.
    checked = in.readByte() != 0;
    index = in.readString();
    selected = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(insensitive);
    dest.writeValue(flag);
    dest.writeByte((byte) (checked ? 1 : 0));
    dest.writeString(index);
    dest.writeByte((byte) (selected ? 1 : 0));
  }

  public Integer getFlag() {
    return flag;
  }

  public boolean isSelected() {
    return selected;
  }


  public void setFlag(Integer flag) {
    this.flag = flag;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public static final Parcelable.Creator<SearchUser> CREATOR = new Parcelable.Creator<SearchUser>() {
    @Override
    public SearchUser createFromParcel(Parcel in) {
      return new SearchUser(in);
    }

    @Override
    public SearchUser[] newArray(int size) {
      return new SearchUser[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
