/*
 * Gson model for one user's public profile, mapping JSON keys such as bio, self and you_follow
 * onto fields, and Parcelable so it can travel inside UserPage or an intent. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them: three strings, then two
 * Booleans and an Integer written with writeValue, which keeps nulls intact.
 */
package app.model6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class UserProfile implements Parcelable {

	@SerializedName("username")
	private String username;
	@SerializedName("name")
	private String name;
	@SerializedName("bio")
	private String bio;
	@SerializedName("self")
	private Boolean self;
	@SerializedName("you_follow")
	private Boolean you_follow;

	public String getBio() {
		return bio;
	}

	/**
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	

	public String getUsername() {
		return username;
	}

	/**
	 * flag starts at 0 under the no-argument constructor, Gson may overwrite it from the flag key,
	 * and no getter or setter exposes it.
	 */
	@SerializedName("flag")
	private Integer flag = 0;

	public Boolean getYouFollow() {
		return you_follow;
	}

	public final static Parcelable.Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
		@Override
		public UserProfile createFromParcel(Parcel in) {
			return new UserProfile(in);
		}

		@Override
		public UserProfile[] newArray(int size) {
			return new UserProfile[size];
		}

	};

	public UserProfile(Parcel in) {
		this.username = in.readString();
		this.name = in.readString();
		this.bio = in.readString();
		// Boolean fields use readValue rather than a primitive read so that an unset value comes
		// back as null instead of false.
		this.self = (Boolean) in.readValue((Boolean.class.getClassLoader()));
		this.you_follow = (Boolean) in
				.readValue((Boolean.class.getClassLoader()));
		this.flag = (Integer) in.readValue((Integer.class.getClassLoader()));
	}

	public UserProfile() {
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setName(String name) {
		this.name = name;
	}

	

	public void setSelf(Boolean self) {
		this.self = self;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setYouFollow(Boolean you_follow) {
		this.you_follow = you_follow;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(name);
		dest.writeString(bio);
		dest.writeValue(self);
		dest.writeValue(you_follow);
		dest.writeValue(flag);
	}

}
