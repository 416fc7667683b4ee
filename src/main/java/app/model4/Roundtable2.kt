package app.model4

import com.jalrivan.app.api.MediaItem
import app.annotations.JsonKey
import java.io.Serializable

class Roundtable2 : Serializable {
    @JsonKey("_id") var id: String? = null
    @JsonKey("name") var name: String? = null
    @JsonKey("upcoming_flag") var upcomingFlag: Boolean = false
    @JsonKey("happened_flag") var happenedFlag: Boolean = false
    @JsonKey("viewer_count") var viewerCount: Int = 0
    @JsonKey("join_count") var joinCount: Int = 0
    @JsonKey("other_count") var otherCount: Int = 0
    @JsonKey("invite_count") var invite_count: Int = 0
    @JsonKey("duration_mins") var durationMins: Int? = null
    @JsonKey("duration_secs") var durationSecs: Int? = null
    @JsonKey("active_flag") var activeFlag: Boolean = false
    @JsonKey("owner_flag") var owner_flag: Boolean = false
    @JsonKey("moderator_flag") var moderator_flag: Boolean = false
    @JsonKey("speaker_flag") var speaker_flag: Boolean = false
    @JsonKey("request_access") var request_access: Boolean = false
    @JsonKey("invite_requested") var invite_requested: Boolean = false
    @JsonKey("req_visitor_count") var req_visitor_count: Int = 0
    @JsonKey("started_flag") var startedFlag: Boolean? = null
    @JsonKey("followers") var followers: Boolean? = null
    @JsonKey("following") var following: Boolean? = null
    /**
     * Private; read and written only through getrtype and setrtype below.
     */
    @JsonKey("r_type") private var r_type: String? = null

    @JsonKey("agora_channel") var agoraChannel: String? = null
    @JsonKey("agora_token") var agoraToken: String? = null

    @JsonKey("audience_flag") var audience_flag: Boolean? = null
    /**
     * Private with only a setter, so no code outside this class can read it back.
     */
    @JsonKey("audience") private var audience: List<Any>? = null
    @JsonKey("video") var video: List<Any>? = null
    /**
     * Its type rules out null and it starts empty, unlike mediaRecording, which also starts empty
     * but may be set to null.
     */
    @JsonKey("recording") var recording: List<Any> = mutableListOf()
    @JsonKey("description") var description: String? = ""
    @JsonKey("start") var start: String = ""
    @JsonKey("end") var end: String = ""
    @JsonKey("created_at") var createdAt: String? = null
    @JsonKey("moderator") var moderator: RoundtableInfo? = null
    /**
     * Other code can read this but only this class can assign it.
     */
    @JsonKey("speakers") var speakers: List<Session>? = null
        private set
    @JsonKey("thumbnail_url") var thumbnailUrl: String = ""
        private set
    @JsonKey("is_cancelled") var is_cancelled: Int? = null
    @JsonKey("media") var media: List<MediaItem>? = null
    @JsonKey("media_recording") var mediaRecording: List<Any>? = mutableListOf()
    @JsonKey("open_to_all") var openToAll: String? = null
    @JsonKey("sponsors") var sponsors: List<Any>? = null
    @JsonKey("user_views_count") var user_views_count: Int = 0
    @JsonKey("like_count") var like_count: Int = 0
    @JsonKey("dislike_count") var dislike_count: Int = 0
    @JsonKey("self_like") var selfLike: Int = 0
    @JsonKey("self_dislike") var disSelfLike: Int = 0
    /**
     * Starts as false, yet the type still admits null, so compare with == true.
     */
    @JsonKey("was_invited") var wasInvited: Boolean? = false
    @JsonKey("reminder_set") var reminderSet: Boolean? = false
    @JsonKey("email_list") var email_list: ArrayList<String>? = ArrayList()
    @JsonKey("phone_list") var phone_list: ArrayList<String>? = ArrayList()
    @JsonKey("intro_url") var introUrl: String = ""
    @JsonKey("outro_url") var outroUrl: String? = null
    @JsonKey("panelist") var panelist: List<Session>? = null
        private set
    @JsonKey("mute_array") var muteArray: List<Session>? = null
    @JsonKey("past_rtid") var past_rtid: ArrayList<String>? = null
    @JsonKey("blocked_array") var blockedArray: ArrayList<String>? = null
    @JsonKey("warn_array") var warnArray: ArrayList<String>? = null
    @JsonKey("owner") var owner: OILInfoMeta? = null
    @JsonKey("category") var category: List<String>? = null
    @JsonKey("external_speakers") var external_speakers: String? = ""
    @JsonKey("broadcast_destination") var broadcastDestination = ArrayList<String>()
    @JsonKey("tags") var tags: List<String>? = null
    @JsonKey("key_moment_id") var key_moment_id: String = ""
    @JsonKey("topics") var topics = ArrayList<Any>()
    @JsonKey("doc_media") var docMedia: List<MediaItem>? = null
    @JsonKey("userid_list") var userid_list: ArrayList<String>? = null
    @JsonKey("disclaimer_data") var disclaimer: String? = null
        private set
    /**
     * Stays "-1" until the payload or setIsConverted supplies another value.
     */
    @JsonKey("is_converted") private var is_converted: String = "-1"
    @JsonKey("broadcast_live_flag") var broadcast_live_flag: Int = 0
    @JsonKey("time") var time: EventTime? = null
    @JsonKey("org_logo_url") var orgLogoUrl: String? = null
    @JsonKey("brand_logo_url") var brandLogoUrl: String? = null
    @JsonKey("sub_brand_logo_url") var subBrandLogoUrl: String? = null
    @JsonKey("org_logo") var orgLogo: ImageAsset? = null
    @JsonKey("brand_logo") var brandLogo: ImageAsset? = null
    @JsonKey("sub_brand_logo") var subBrandLogo: ImageAsset? = null
    @JsonKey("roundtable_code") var roundtable_code: String? = null

    fun setAudience(audience: List<Any>?) {
        this.audience = audience
    }

    /**
     * The backing property is private, so this pair is the only public access to it.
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

    fun setreq_visitor_count(req_visitor_count: Int) {
        this.req_visitor_count = req_visitor_count
    }

    /**
     * Both null and empty media give false. Any item counts, whatever it holds.
     */
    fun hasCoverImage(): Boolean = !media.isNullOrEmpty()

}
