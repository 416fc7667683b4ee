/*
 * Holds the users behind a post's circulate, quote and reply activity, filled by Gson and passed
 * between components as a Parcelable. The three user lists are written and read through each user
 * type's CREATOR, followed by the type string. Null lists round-trip as null, so readers of the
 * getters must handle null as well as empty.
 */
package app.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EngagementReport implements Parcelable {
    public static final Parcelable.Creator<EngagementReport> CREATOR = new Parcelable.Creator<EngagementReport>() {
        @Override // android.os.Parcelable.Creator
        public EngagementReport createFromParcel(Parcel parcel) {
            return new EngagementReport(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public EngagementReport[] newArray(int i) {
            return new EngagementReport[i];
        }
    };
    /**
     * Each list stays null when its JSON key is absent, and getters return these lists directly
     * without copying them.
     */
    @SerializedName("circulate")
    private List<CirculateUser> circulate = null;
    @SerializedName("quote")
    private List<QuoteUser> quote = null;
    @SerializedName("reply")
    private List<ReplyUser> reply = null;
    @SerializedName("type")
    private String type;

    public int describeContents() {
        return 0;
    }

    public List<CirculateUser> getCirculate() {
        return this.circulate;
    }

    public List<QuoteUser> getQuote() {
        return this.quote;
    }

    public List<ReplyUser> getReply() {
        return this.reply;
    }

    public EngagementReport() {
    }

    /**
     * This must read in the same order writeToParcel writes: circulate, quote, reply, then type.
     * Each CREATOR rebuilds its element type, so using the wrong CREATOR would misread every later
     * field.
     */
    public EngagementReport(Parcel parcel) {
        this.circulate = parcel.createTypedArrayList(CirculateUser.CREATOR);
        this.quote = parcel.createTypedArrayList(QuoteUser.CREATOR);
        this.reply = parcel.createTypedArrayList(ReplyUser.CREATOR);
        this.type = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.circulate);
        parcel.writeTypedList(this.quote);
        parcel.writeTypedList(this.reply);
        parcel.writeString(this.type);
    }
}
