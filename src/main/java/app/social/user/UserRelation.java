/*
 * Holds one user-relation entry mapped from JSON through Gson and carried as a Parcelable, with a
 * nested list of Follower entries under the "child" key. The Parcel constructor and writeToParcel
 * must keep the same field order, since Parcel reads are purely positional. The no-argument
 * constructor and the setters let callers build or adjust an entry without JSON or a Parcel.
 */
package app.social.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserRelation implements Parcelable {

  public static final Parcelable.Creator<UserRelation> CREATOR =
    new Parcelable.Creator<UserRelation>() {
      public final UserRelation createFromParcel(Parcel in) {
        return new UserRelation(in);
      }

      public final UserRelation[] newArray(int size) {
        return new UserRelation[size];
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

  @SerializedName("user_type")
  private String userType;

  @SerializedName("action")
  private String action;

  /**
   * Stays null when the JSON has no "child" key; the parcel code below keeps that null.
   */
  @SerializedName("child")
  private List<Follower> children = null;

  @SerializedName("you_follow")
  private boolean youFollow = false;

  @SerializedName("follower")
  private boolean follower = false;

  public UserRelation(Parcel in) {
    userId = in.readString();
    name = in.readString();
    username = in.readString();
    createdAt = in.readString();
    // A presence byte comes before the int: 0 means isDeleted was null and no int follows, so
    // reading an int in that case would shift every later field.
    if (in.readByte() == 0) {
      isDeleted = null;
    } else {
      isDeleted = in.readInt();
    }
    type = in.readString();
    userType = in.readString();
    action = in.readString();
    // Rebuilds each child through Follower.CREATOR, matching writeTypedList below; a null list
    // written there reads back as null here.
    children = in.createTypedArrayList(Follower.CREATOR);
    youFollow = in.readByte() != 0;
    follower = in.readByte() != 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(userId);
    dest.writeString(name);
    dest.writeString(username);
    dest.writeString(createdAt);
    if (isDeleted == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      // Unboxes isDeleted, which the null check just above makes safe.
      dest.writeInt(isDeleted);
    }
    dest.writeString(type);
    dest.writeString(userType);
    dest.writeString(action);
    // Writes a count then each Follower's own fields; a null list is written as count -1.
    dest.writeTypedList(children);
    dest.writeByte((byte) (youFollow ? 1 : 0));
    dest.writeByte((byte) (follower ? 1 : 0));
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public final void setUsername(String username) {
    this.username = username;
  }

  public final void setYouFollow(boolean youFollow) {
    this.youFollow = youFollow;
  }

  /**
   * Builds an empty entry with every reference field null and both flags false, to be filled
   * through the setters.
   */
  public UserRelation() {
  }

  public final String getAction() {
    return action;
  }

  public final String getCreatedAt() {
    return createdAt;
  }

  public final String getName() {
    return name;
  }

  public final String getUserId() {
    return userId;
  }

  public final String getUserType() {
    return userType;
  }

  public final String getUsername() {
    return username;
  }

  public final boolean isYouFollow() {
    return youFollow;
  }

  public final void setAction(String action) {
    this.action = action;
  }

  public final void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public final void setFollower(boolean follower) {
    this.follower = follower;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final void setUserId(String userId) {
    this.userId = userId;
  }

  public final void setUserType(String userType) {
    this.userType = userType;
  }
}
