package app.category

import app.annotations.JsonKey
import domain.model.LoggedInUserData

/**
 * Every field has a default, so an absent key leaves it empty, zero or false; rtStatus alone
 * defaults to 2.
 */
data class RoundTableData(
    @JsonKey("_id") var id: String = "",
    @JsonKey("name") var name: String = "",
    @JsonKey("thumbnail_url") var thumbnailUrl: String = "",
    @JsonKey("topics") var topics: ArrayList<String> = arrayListOf(),
    @JsonKey("topic") var topic: String = "",
    @JsonKey("media_recording") var mediaRecording: String = "",
    @JsonKey("start") var start: String = "",
    @JsonKey("duration") var duration: String = "",
    @JsonKey("moderator") var moderator: ModeratorData? = ModeratorData(),
    @JsonKey("owner") var owner: OwnerData? = OwnerData(),
    @JsonKey("was_invited") var wasInvited: Boolean = false,
    @JsonKey("user_views_count") var userViewsCount: Int = 0,
    @JsonKey("r_type") var rType: String = "",
    @JsonKey("open_to_all") var openToAll: String = "",
    @JsonKey("rt_status") var rtStatus: Int = 2,
    @JsonKey("reminder_set") var reminderSet: Boolean = false,
    var startTime: Long = 0,
    @JsonKey("req_visitor_count") var reqVisitorCount: Int = 0
) {
    /**
     * A null user or null username always yields false.
     */
    fun isOwner(user: LoggedInUserData?): Boolean {
        val username = user?.username
        // Owner usernames match ignoring case; a null owner never matches.
        if (username != null && username.equals(owner?.username, true)) return true
        if (username != null && username.equals(moderator?.mType, true) && moderator?.mType.equals("co-owner", true))
            return true
        return false
    }

    /**
     * The label printed is "TypeRTData", not the class name.
     */
    override fun toString(): String =
        "TypeRTData(id=$id, name=$name, thumbnailUrl=$thumbnailUrl, topics=$topics, topic=$topic, " +
            "mediaRecording=$mediaRecording, start=$start, duration=$duration, moderator=$moderator, " +
            "owner=$owner, wasInvited=$wasInvited, userViewsCount=$userViewsCount, rType=$rType, " +
            "openToAll=$openToAll, rtStatus=$rtStatus, reminderSet=$reminderSet, startTime=$startTime, " +
            "reqVisitorCount=$reqVisitorCount)"
}
