/*
 * Holds one user entry whose fields Gson fills from the JSON keys named in the annotations, and
 * lets Android pass it between components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must always change together. CREATOR
 * rebuilds instances through that constructor.
 */
package app.social.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class Follower implements Parcelable {

  public static final Parcelable.Creator<Follower> CREATOR =
    new Parcelable.Creator<Follower>() {
      public final Follower createFromParcel(Parcel in) {
        return new Follower(in);
      }
      public final Follower[] newArray(int size) {
        return new Follower[size];
      }
    };

  @SerializedName("user_id")
  private String userId;

  @SerializedName("name")
  private String name;

  @SerializedName("username")
  private String username;

  @SerializedName("created_at")
  private String createdAt;

  @SerializedName("is_deleted")
  private Integer isDeleted;

  @SerializedName("type")
  private String type;

  @SerializedName("you_follow")
  private boolean youFollow = false;

  @SerializedName("follower")
  private boolean isFollower = false;

  public Follower(Parcel in) {
    userId = in.readString();
    name = in.readString();
    username = in.readString();
    createdAt = in.readString();
    // writeValue stores a type tag before the value, so a null isDeleted survives the round trip;
    // readValue needs a class loader to decode it.
    isDeleted = (Integer) in.readValue(Integer.class.getClassLoader());
    type = in.readString();
    // Each boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads back
    // as true.
    youFollow = in.readByte() != 0;
    isFollower = in.readByte() != 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(userId);
    dest.writeString(name);
    dest.writeString(username);
    dest.writeString(createdAt);
    dest.writeValue(isDeleted);
    dest.writeString(type);
    dest.writeByte((byte) (youFollow ? 1 : 0));
    dest.writeByte((byte) (isFollower ? 1 : 0));
  }

  @Override
  public final int describeContents() {
    return 0;
  }
}
