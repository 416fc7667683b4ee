/*
 * Describes a roundtable session as Gson reads it from JSON. Nearly every field is a var matched
 * to a snake_case key by @SerializedName, so the JSON key, not the Kotlin name, must stay stable.
 * The class has only the implicit no-argument constructor, so Gson runs the field initializers
 * first, and the defaults below remain whenever a key is absent. A few fields are private or have
 * private setters, and are reached only through the hand-written accessors at the end or by Gson's
 * reflection.
 */
package app.model4

import com.jalrivan.app.api.MediaItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Roundtable2 : Serializable {
    /**
     * Filled from the JSON key _id; null until a response supplies it.
     */
    @SerializedName("_id") var id: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("upcoming_flag") var upcomingFlag: Boolean = false
    @SerializedName("happened_flag") var happenedFlag: Boolean = false
    /**
     * Counters default to 0 when the key is absent from the JSON.
     */
    @SerializedName("viewer_count") var viewerCount: Int = 0
    @SerializedName("join_count") var joinCount: Int = 0
    @SerializedName("other_count") var otherCount: Int = 0
    @SerializedName("invite_count") var invite_count: Int = 0
    @SerializedName("duration_mins") var durationMins: Int? = null
    @SerializedName("duration_secs") var durationSecs: Int? = null
    @SerializedName("active_flag") var activeFlag: Boolean = false
    @SerializedName("owner_flag") var owner_flag: Boolean = false
    @SerializedName("moderator_flag") var moderator_flag: Boolean = false
    @SerializedName("speaker_flag") var speaker_flag: Boolean = false
    @SerializedName("request_access") var request_access: Boolean = false
    @SerializedName("invite_requested") var invite_requested: Boolean = false
    @SerializedName("req_visitor_count") var req_visitor_count: Int = 0
    @SerializedName("started_flag") var startedFlag: Boolean? = null
    @SerializedName("followers") var followers: Boolean? = null
    @SerializedName("following") var following: Boolean? = null
    /**
     * Private, so Kotlin generates no accessor; getrtype and setrtype below are the only way other
     * code reads or writes it.
     */
    @SerializedName("r_type") private var r_type: String? = null

    @SerializedName("agora_channel") var agoraChannel: String? = null
    @SerializedName("agora_token") var agoraToken: String? = null

    @SerializedName("audience_flag") var audience_flag: Boolean? = null
    /**
     * Private with only setAudience below; no getter exists in this class.
     */
    @SerializedName("audience") private var audience: List<Any>? = null
    @SerializedName("video") var video: List<Any>? = null
    /**
     * Typed non-null, but Gson sets fields by reflection, so a JSON null here still stores null
     * despite the default list.
     */
    @SerializedName("recording") var recording: List<Any> = mutableListOf()
    @SerializedName("description") var description: String? = ""
    /**
     * Empty string when the key is missing; an explicit JSON null would still bypass the non-null
     * type.
     */
    @SerializedName("start") var start: String = ""
    @SerializedName("end") var end: String = ""
    @SerializedName("created_at") var createdAt: String? = null
    @SerializedName("moderator") var moderator: RoundtableInfo? = null
    /**
     * The private setter blocks Kotlin callers, yet Gson still writes the field during parsing.
     */
    @SerializedName("speakers") var speakers: List<Session>? = null
        private set
    @SerializedName("thumbnail_url") var thumbnailUrl: String = ""
        private set
    /**
     * Nullable Int, so null means the key was absent or null rather than 0.
     */
    @SerializedName("is_cancelled") var is_cancelled: Int? = null
    @SerializedName("media") var media: List<MediaItem>? = null
    @SerializedName("media_recording") var mediaRecording: List<Any>? = mutableListOf()
    @SerializedName("open_to_all") var openToAll: String? = null
    @SerializedName("sponsors") var sponsors: List<Any>? = null
    @SerializedName("user_views_count") var user_views_count: Int = 0
    @SerializedName("like_count") var like_count: Int = 0
    @SerializedName("dislike_count") var dislike_count: Int = 0
    @SerializedName("self_like") var selfLike: Int = 0
    @SerializedName("self_dislike") var disSelfLike: Int = 0
    @SerializedName("was_invited") var wasInvited: Boolean? = false
    @SerializedName("reminder_set") var reminderSet: Boolean? = false
    @SerializedName("email_list") var email_list: ArrayList<String>? = ArrayList()
    @SerializedName("phone_list") var phone_list: ArrayList<String>? = ArrayList()
    @SerializedName("intro_url") var introUrl: String = ""
    @SerializedName("outro_url") var outroUrl: String? = null
    @SerializedName("panelist") var panelist: List<Session>? = null
        private set
    @SerializedName("mute_array") var muteArray: List<Session>? = null
    @SerializedName("past_rtid") var past_rtid: ArrayList<String>? = null
    @SerializedName("blocked_array") var blockedArray: ArrayList<String>? = null
    @SerializedName("warn_array") var warnArray: ArrayList<String>? = null
    @SerializedName("owner") var owner: OILInfoMeta? = null
    @SerializedName("category") var category: List<String>? = null
    @SerializedName("external_speakers") var external_speakers: String? = ""
    @SerializedName("broadcast_destination") var broadcastDestination = ArrayList<String>()
    @SerializedName("tags") var tags: List<String>? = null
    @SerializedName("key_moment_id") var key_moment_id: String = ""
    @SerializedName("topics") var topics = ArrayList<Any>()
    @SerializedName("doc_media") var docMedia: List<MediaItem>? = null
    @SerializedName("userid_list") var userid_list: ArrayList<String>? = null
    @SerializedName("disclaimer_data") var disclaimer: String? = null
        private set
    /**
     * Kept as a String that defaults to "-1" when the key is absent; read and written through
     * getIsConverted and setIsConverted.
     */
    @SerializedName("is_converted") private var is_converted: String = "-1"
    @SerializedName("broadcast_live_flag") var broadcast_live_flag: Int = 0
    @SerializedName("time") var time: EventTime? = null
    @SerializedName("org_logo_url") var orgLogoUrl: String? = null
    @SerializedName("brand_logo_url") var brandLogoUrl: String? = null
    @SerializedName("sub_brand_logo_url") var subBrandLogoUrl: String? = null
    @SerializedName("org_logo") var orgLogo: ImageAsset? = null
    @SerializedName("brand_logo") var brandLogo: ImageAsset? = null
    @SerializedName("sub_brand_logo") var subBrandLogo: ImageAsset? = null
    @SerializedName("roundtable_code") var roundtable_code: String? = null

    fun setAudience(audience: List<Any>?) {
        this.audience = audience
    }

    /**
     * Explicit accessor needed because the backing property is private and so has no generated
     * getter.
     */
    fun getIsConverted(): String = is_converted

    fun setIsConverted(is_converted: String) {
        this.is_converted = is_converted
    }

    fun getrtype(): String? = r_type

    fun setrtype(r_type: String?) {
        this.r_type = r_type
    }

    // Boxed variant of the visitor request count accessor
    fun getreq_visitor_count(): Int? = req_visitor_count

    /**
     * The public property already has a generated setter; this lowercase-named one writes the same
     * field under a different JVM name.
     */
    fun setreq_visitor_count(req_visitor_count: Int) {
        this.req_visitor_count = req_visitor_count
    }

    /**
     * True only when media is non-null and holds at least one item: null gives false, an empty
     * list gives false, one MediaItem gives true.
     */
    fun hasCoverImage(): Boolean = !media.isNullOrEmpty()

}
