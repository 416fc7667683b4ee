/*
 * Holds one roundtable record as Gson maps it from JSON, binding each constructor property to a
 * snake_case key such as "_id" or "agora_token". Nested objects like Moderator, Owner2, TimeRange
 * and the logo types are carried as typed fields, while lists of unspecified shape are kept as
 * List<Any>. The class implements Serializable, so an instance can be passed whole where Java
 * serialization is used. It is a plain class rather than a data class, so two instances compare by
 * identity and print with the default Object text.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the first six properties and id are var, so code can update name, username, userId,
 * userType, the two anonymity flags and id after creation, and the rest stay fixed. The two
 * Boolean? anonymity properties read separate keys, "anonymous" and "anonymous_flag", and each
 * stays null when its key is absent. Java serialization of an instance succeeds only if every
 * nested type held here is itself serializable. Counts such as broadcastLiveFlag, isCancelled and
 * isConverted are stored as Int, not Boolean.
 */
class Roundtable3(
        @SerializedName("name") var name: String? = null,
        @SerializedName("username") var username: String? = null,
        @SerializedName("user_id") var userId: String = "",
        @SerializedName("user_type") var userType: String = "",
        @SerializedName("anonymous") var anonymousFlag:kotlin.Boolean?=null,
        @SerializedName("anonymous_flag") var anonymous_flag:kotlin.Boolean?=null,
        @SerializedName("accepted_count") val acceptedCount: Int,
        @SerializedName("active_flag") val activeFlag: Boolean,
        @SerializedName("agora_channel") val agoraChannel: String,
        @SerializedName("agora_token") val agoraToken: String,
        @SerializedName("audience_flag") val audienceFlag: Boolean,
        @SerializedName("brand_logo") val brandLogo: BrandLogo,
        @SerializedName("broadcast_live_flag") val broadcastLiveFlag: Int,
        @SerializedName("category") val category: List<String>,
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("description") val description: String,
        @SerializedName("dislike_count") val dislikeCount: Int,
        @SerializedName("doc_media") val docMedia: List<Any>,
        @SerializedName("email_list") val emailList: List<Any>,
        @SerializedName("end") val end: String,
        @SerializedName("external_speakers") val externalSpeakers: String,
        @SerializedName("followers") val followers: Boolean,
        @SerializedName("following") val following: Boolean,
        @SerializedName("happened_flag") val happenedFlag: Boolean,
        @SerializedName("_id") var id: String,
        @SerializedName("invite_count") val inviteCount: Int,
        @SerializedName("invite_requested") val inviteRequested: Boolean,
        @SerializedName("is_cancelled") val isCancelled: Int,
        @SerializedName("is_converted") val isConverted: Int,
        @SerializedName("join_count") val joinCount: Int,
        @SerializedName("keywords") val keywords: List<Any>,
        @SerializedName("like_count") val likeCount: Int,
        @SerializedName("media") val media: List<Any>,
        @SerializedName("media_recording") val mediaRecording: List<Any>,
        @SerializedName("metadata") val metadata: PageMetadata,
        @SerializedName("moderator") val moderator: Moderator,
        @SerializedName("moderator_flag") val moderatorFlag: Boolean,
        @SerializedName("open_to_all") val openToAll: String,
        @SerializedName("org_logo") val orgLogo: OrgLogo,
        @SerializedName("other_count") val otherCount: Int,
        @SerializedName("owner") val owner: Owner2,
        @SerializedName("owner_flag") val ownerFlag: Boolean,
        @SerializedName("past_rtid") val pastRtid: List<String>,
        @SerializedName("phone_list") val phoneList: List<Any>,
        @SerializedName("r_type") val rType: String,
        @SerializedName("recording") val recording: MutableList<Any>,
        @SerializedName("rejected_count") val rejectedCount: Int,
        @SerializedName("reminder_set") val reminderSet: Boolean,
        @SerializedName("req_visitor_count") val reqVisitorCount: Int,
        @SerializedName("req_visitor_invitations") val reqVisitorInvitations: List<Any>,
        @SerializedName("requested_user_reminders") val requestedUserReminders: List<Any>,
        @SerializedName("roundtable_code") val roundtableCode: String,
        @SerializedName("rt_download_rights") val rtDownloadRights: List<Any>,
        @SerializedName("speaker_flag") val speakerFlag: Boolean,
        @SerializedName("speakers") val speakers: List<Any>,
        @SerializedName("start") val start: String,
        @SerializedName("sub_brand_logo") val subBrandLogo: SubBrandLogo,
        @SerializedName("tags") val tags: List<String>,
        @SerializedName("time") val time: TimeRange,
        @SerializedName("upcoming_flag") val upcomingFlag: Boolean,
        @SerializedName("url") val url: String,
        @SerializedName("user_views_count") val userViewsCount: Int,
        @SerializedName("userid_list") val useridList: List<Any>,
        @SerializedName("video") val video: List<Any>,
        @SerializedName("viewer_count") val viewerCount: Int,
        @SerializedName("was_invited") val wasInvited: Boolean
) : Serializable
