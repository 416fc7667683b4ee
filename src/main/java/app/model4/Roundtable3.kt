package app.model4

import app.annotations.JsonKey
import java.io.Serializable

/**
 * Mapping of one roundtable record, with each property bound to its JSON key through JsonKey. Only
 * the first six properties have defaults; every later one must be supplied at construction.
 * "anonymous" and "anonymous_flag" are separate keys kept in separate nullable properties, so
 * either may be null while the other is set. Some flags are Int, such as broadcastLiveFlag,
 * isCancelled and isConverted, while others are Boolean. Because the class is Serializable, Java
 * serialization also needs every stored value to be serializable, including the elements inside
 * the List<Any> fields. This is a plain class rather than a data class, so equality is by
 * identity. Of the required properties, only id is var.
 */
class Roundtable3(
        @JsonKey("name") var name: String? = null,
        @JsonKey("username") var username: String? = null,
        @JsonKey("user_id") var userId: String = "",
        @JsonKey("user_type") var userType: String = "",
        @JsonKey("anonymous") var anonymousFlag:kotlin.Boolean?=null,
        @JsonKey("anonymous_flag") var anonymous_flag:kotlin.Boolean?=null,
        @JsonKey("accepted_count") val acceptedCount: Int,
        @JsonKey("active_flag") val activeFlag: Boolean,
        @JsonKey("agora_channel") val agoraChannel: String,
        @JsonKey("agora_token") val agoraToken: String,
        @JsonKey("audience_flag") val audienceFlag: Boolean,
        @JsonKey("brand_logo") val brandLogo: BrandLogo,
        @JsonKey("broadcast_live_flag") val broadcastLiveFlag: Int,
        @JsonKey("category") val category: List<String>,
        @JsonKey("created_at") val createdAt: String,
        @JsonKey("description") val description: String,
        @JsonKey("dislike_count") val dislikeCount: Int,
        @JsonKey("doc_media") val docMedia: List<Any>,
        @JsonKey("email_list") val emailList: List<Any>,
        @JsonKey("end") val end: String,
        @JsonKey("external_speakers") val externalSpeakers: String,
        @JsonKey("followers") val followers: Boolean,
        @JsonKey("following") val following: Boolean,
        @JsonKey("happened_flag") val happenedFlag: Boolean,
        @JsonKey("_id") var id: String,
        @JsonKey("invite_count") val inviteCount: Int,
        @JsonKey("invite_requested") val inviteRequested: Boolean,
        @JsonKey("is_cancelled") val isCancelled: Int,
        @JsonKey("is_converted") val isConverted: Int,
        @JsonKey("join_count") val joinCount: Int,
        @JsonKey("keywords") val keywords: List<Any>,
        @JsonKey("like_count") val likeCount: Int,
        @JsonKey("media") val media: List<Any>,
        @JsonKey("media_recording") val mediaRecording: List<Any>,
        @JsonKey("metadata") val metadata: PageMetadata,
        @JsonKey("moderator") val moderator: Moderator,
        @JsonKey("moderator_flag") val moderatorFlag: Boolean,
        @JsonKey("open_to_all") val openToAll: String,
        @JsonKey("org_logo") val orgLogo: OrgLogo,
        @JsonKey("other_count") val otherCount: Int,
        @JsonKey("owner") val owner: Owner2,
        @JsonKey("owner_flag") val ownerFlag: Boolean,
        @JsonKey("past_rtid") val pastRtid: List<String>,
        @JsonKey("phone_list") val phoneList: List<Any>,
        @JsonKey("r_type") val rType: String,
        @JsonKey("recording") val recording: MutableList<Any>,
        @JsonKey("rejected_count") val rejectedCount: Int,
        @JsonKey("reminder_set") val reminderSet: Boolean,
        @JsonKey("req_visitor_count") val reqVisitorCount: Int,
        @JsonKey("req_visitor_invitations") val reqVisitorInvitations: List<Any>,
        @JsonKey("requested_user_reminders") val requestedUserReminders: List<Any>,
        @JsonKey("roundtable_code") val roundtableCode: String,
        @JsonKey("rt_download_rights") val rtDownloadRights: List<Any>,
        @JsonKey("speaker_flag") val speakerFlag: Boolean,
        @JsonKey("speakers") val speakers: List<Any>,
        @JsonKey("start") val start: String,
        @JsonKey("sub_brand_logo") val subBrandLogo: SubBrandLogo,
        @JsonKey("tags") val tags: List<String>,
        @JsonKey("time") val time: TimeRange,
        @JsonKey("upcoming_flag") val upcomingFlag: Boolean,
        @JsonKey("url") val url: String,
        @JsonKey("user_views_count") val userViewsCount: Int,
        @JsonKey("userid_list") val useridList: List<Any>,
        @JsonKey("video") val video: List<Any>,
        @JsonKey("viewer_count") val viewerCount: Int,
        @JsonKey("was_invited") val wasInvited: Boolean
) : Serializable
