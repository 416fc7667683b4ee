/*
 * Holds one round table as Gson reads it, with JSON keys bound by SerializedName and a Kotlin
 * default for every field. Moderator and owner are nullable nested records, and isOwner reads
 * their usernames and the moderator type to decide whether a logged-in user controls the table.
 */
package app.category

import com.google.gson.annotations.SerializedName
import domain.model.LoggedInUserData

data class RoundTableData(
    @SerializedName("_id") var id: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("thumbnail_url") var thumbnailUrl: String = "",
    @SerializedName("topics") var topics: ArrayList<String> = arrayListOf(),
    @SerializedName("topic") var topic: String = "",
    @SerializedName("media_recording") var mediaRecording: String = "",
    @SerializedName("start") var start: String = "",
    @SerializedName("duration") var duration: String = "",
    @SerializedName("moderator") var moderator: ModeratorData? = ModeratorData(),
    @SerializedName("owner") var owner: OwnerData? = OwnerData(),
    @SerializedName("was_invited") var wasInvited: Boolean = false,
    @SerializedName("user_views_count") var userViewsCount: Int = 0,
    @SerializedName("r_type") var rType: String = "",
    @SerializedName("open_to_all") var openToAll: String = "",
    @SerializedName("rt_status") var rtStatus: Int = 2,
    @SerializedName("reminder_set") var reminderSet: Boolean = false,
    var startTime: Long = 0,
    @SerializedName("req_visitor_count") var reqVisitorCount: Int = 0
) {
    /**
     * Returns true for the owner or a co-owner moderator; anyone else, or a null user, gets false.
     */
    fun isOwner(user: LoggedInUserData?): Boolean {
        val username = user?.username
        // A null username never matches, and the owner check ignores case, so user "Ann" matches
        // owner "ann".
        if (username != null && username.equals(owner?.username, true)) return true
        // A moderator counts only with type "co-owner" in any case; a null moderator or type gives
        // false through the nullable equals.
        if (username != null && username.equals(moderator?.username, true) && moderator?.mType.equals("co-owner", true))
            return true
        return false
    }

    /**
     * The output is labelled TypeRTData rather than RoundTableData.
     */
    override fun toString(): String =
        "TypeRTData(id=$id, name=$name, thumbnailUrl=$thumbnailUrl, topics=$topics, topic=$topic, " +
            "mediaRecording=$mediaRecording, start=$start, duration=$duration, moderator=$moderator, " +
            "owner=$owner, wasInvited=$wasInvited, userViewsCount=$userViewsCount, rType=$rType, " +
            "openToAll=$openToAll, rtStatus=$rtStatus, reminderSet=$reminderSet, startTime=$startTime, " +
            "reqVisitorCount=$reqVisitorCount)"
}
