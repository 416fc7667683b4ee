/*
 * Gson fills one roundtable record by reflection. The no-argument constructor runs first, so each
 * initializer below is the value kept when the JSON lacks that key, while a key sent as null
 * overwrites it with null. The record gathers counts, schedule strings, nested participant objects
 * and yes/no markers. Because it is Serializable, writing it with Java serialization works only
 * when the nested types, such as MediaItem, UserProfile2, Owner5, Speaker and InviteSender, are
 * serializable as well.
 */
package app.model4

import com.jalrivan.app.api.MediaItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Roundtable4 : Serializable {
    @SerializedName("_id")
    var id: String? = ""

    @SerializedName("category")
    var category: List<String>? = null

    @SerializedName("invite_count")
    var invite_count: Int = 0

    @SerializedName("join_count")
    var joinCount: Int = 0

    @SerializedName("user_views_count")
    var user_views_count: Int = 0

    @SerializedName("viewer_count")
    var viewerCount: Int = 0

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("r_type")
    var r_type: String? = ""

    @SerializedName("start")
    var start: String? = ""

    @SerializedName("end")
    var end: String? = ""

    /**
     * This field is declared non-null, but Gson sets fields by reflection, so a JSON null here
     * still stores null.
     */
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String = ""

    @SerializedName("created_at")
    var createdAt: String? = ""

    @SerializedName("invite_by")
    var inviteBy: ArrayList<InviteSender>? = ArrayList()

    @SerializedName("updated_at")
    var updatedAt: String? = ""

    @SerializedName("media")
    var media: List<MediaItem>? = ArrayList()

    @SerializedName("doc_media")
    var docMedia: List<MediaItem>? = ArrayList()

    @SerializedName("description")
    var description: String? = ""

    @SerializedName("moderator")
    var moderator: UserProfile2? = UserProfile2()

    @SerializedName("owner")
    var owner: Owner5? = Owner5()

    @SerializedName("speakers")
    var speakers: List<Speaker>? = ArrayList()

    /**
     * With element type Any, Gson turns JSON objects into maps and numbers into Double, so callers
     * get untyped values here.
     */
    @SerializedName("audience")
    var audience: List<Any>? = ArrayList()

    @SerializedName("open_to_all")
    var openToAll: String? = ""

    @SerializedName("accepted_count")
    var accepted_count: Int? = 0

    @SerializedName("rejected_count")
    var rejected_count: Int? = 0

    @SerializedName("req_visitor_count")
    var reqVisitorCount: Int? = 0

    @SerializedName("last_request_user")
    var last_request_user: LastRequestUser? = LastRequestUser()

    @SerializedName("active_flag")
    var activeFlag: Boolean? = false

    @SerializedName("upcoming_flag")
    var upcomingFlag: Boolean? = false

    @SerializedName("happened_flag")
    var happenedFlag: Boolean? = false

    @SerializedName("owner_flag")
    var owner_flag: Boolean? = false

    @SerializedName("requested_user_reminders")
    var requestedUserReminders: List<String>? = ArrayList()

    @SerializedName("reminder_set")
    var reminderSet: Boolean? = false

    @SerializedName("was_invited")
    var was_invited: Boolean? = false

    @SerializedName("duration_secs")
    var durationSecs: Double? = 0.0

    @SerializedName("duration_mins")
    var durationMins: Double? = 0.0

    /**
     * Gson reads these Int fields as integers, so a fractional JSON number such as 12.5 fails to
     * parse, unlike the Double duration fields above.
     */
    @SerializedName("time_elapsed_secs")
    var timeElapsedSecs: Int? = 0

    @SerializedName("time_elapsed_mins")
    var timeElapsedMins: Int? = 0

    @SerializedName("invitation_token")
    var invitation_token: String? = ""

    /**
     * This value and is_cancelled are numbers, so the JSON must send digits here, while the flag
     * fields take JSON true or false.
     */
    @SerializedName("has_confirmed")
    var hasConfirmed: Int? = 0

    @SerializedName("moderator_flag")
    var moderator_flag: Boolean? = false

    @SerializedName("speaker_flag")
    var speaker_flag: Boolean? = false

    @SerializedName("audience_flag")
    var audience_flag: Boolean? = false

    @SerializedName("roundtable_code")
    var roundtable_code: String? = ""

    @SerializedName("is_cancelled")
    var is_cancelled: Int? = 0

    // Not part of the response; set locally
    var followerFlag: Boolean? = false
    var followingFlag: Boolean? = false

    /**
     * The default empty list stays in place only when the key is missing, and a JSON null replaces
     * it.
     */
    @SerializedName("recording")
    var recording: List<Any> = ArrayList()

    @SerializedName("nt_id")
    var nt_id: String? = ""

    @SerializedName("broadcast_destination")
    var broadcastDestination: ArrayList<String> = ArrayList()
}
