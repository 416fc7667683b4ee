/*
 * Page of user profiles read by Gson and passed between Android components as a Parcelable.
 * Besides the main users list it carries a count, three further profile lists keyed quote,
 * circulate and reply, and a type string. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, or values shift into the wrong fields when read back.
 */
package app.model6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class UserPage implements Parcelable {

	/**
	 * users starts as an empty list while the other three lists start null; Gson or the Parcel
	 * constructor can replace any of them.
	 */
	@SerializedName("users")
	private List<UserProfile> users = new ArrayList<>();
	@SerializedName("count")
	private Integer count;
	@SerializedName("quote")
	private List<UserProfile> quote = null;
	@SerializedName("circulate")
	private List<UserProfile> circulate = null;
	@SerializedName("reply")
	private List<UserProfile> reply = null;
	@SerializedName("type")
	private String type;

	public List<UserProfile> getCirculate() {
		return circulate;
	}

	public List<UserProfile> getQuote() {
		return quote;
	}

	public List<UserProfile> getReply() {
		return reply;
	}

	/**
	 * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public final static Parcelable.Creator<UserPage> CREATOR = new Creator<UserPage>() {
		@Override
		public UserPage createFromParcel(Parcel in) {
			return new UserPage(in);
		}

		@Override
		public UserPage[] newArray(int size) {
			return new UserPage[size];
		}

	};

	public UserPage(Parcel in) {
		this.users = in.createTypedArrayList(UserProfile.CREATOR);
		// readValue pairs with writeValue, so a null count survives the round trip.
		this.count = (Integer) in.readValue((Integer.class.getClassLoader()));
		this.quote = in.createTypedArrayList(UserProfile.CREATOR);
		this.circulate = in.createTypedArrayList(UserProfile.CREATOR);
		this.reply = in.createTypedArrayList(UserProfile.CREATOR);
		this.type = in.readString();
	}

	public UserPage() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<UserProfile> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<UserProfile> users) {
		this.users = users;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A list written as null is read back as null by createTypedArrayList, so quote, circulate
		// and reply keep their null state.
		dest.writeTypedList(users);
		dest.writeValue(count);
		dest.writeTypedList(quote);
		dest.writeTypedList(circulate);
		dest.writeTypedList(reply);
		dest.writeString(type);
	}

}
