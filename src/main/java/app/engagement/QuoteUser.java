/*
 * Gson and Parcelable model of a user who quoted a post. It has the same five fields as the other
 * engagement user types: bio, name, self, username and you_follow. The Parcel constructor and
 * writeToParcel must stay in the same order: username, name, bio, self, youFollow. Boolean flags
 * are boxed, so null from JSON or from the parcel is preserved rather than defaulting to false.
 */
package app.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class QuoteUser implements Parcelable {
    public static final Parcelable.Creator<QuoteUser> CREATOR = new Parcelable.Creator<QuoteUser>() {
        @Override // android.os.Parcelable.Creator
        public QuoteUser createFromParcel(Parcel parcel) {
            return new QuoteUser(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public QuoteUser[] newArray(int i) {
            return new QuoteUser[i];
        }
    };
    @SerializedName("bio")
    private String bio;
    @SerializedName("name")
    private String name;
    @SerializedName("self")
    private Boolean self;
    @SerializedName("username")
    private String username;
    @SerializedName("you_follow")
    private Boolean youFollow;

    public int describeContents() {
        return 0;
    }

    public String getBio() {
        return this.bio;
    }

    public String getName() {
        return this.name;
    }

    public Boolean getSelf() {
        return this.self;
    }

    public String getUsername() {
        return this.username;
    }

    public Boolean getYouFollow() {
        return this.youFollow;
    }

    public QuoteUser() {
    }

    /**
     * The read order mirrors writeToParcel because Parcel stores values by position only.
     * Reordering either side alone shifts every following field.
     */
    public QuoteUser(Parcel parcel) {
        this.username = parcel.readString();
        this.name = parcel.readString();
        this.bio = parcel.readString();
        // readValue with the Boolean class loader returns the exact boxed value written, so null
        // comes back as null.
        this.self = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.youFollow = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.username);
        parcel.writeString(this.name);
        parcel.writeString(this.bio);
        parcel.writeValue(this.self);
        parcel.writeValue(this.youFollow);
    }
}
