/*
 * Holds one record parsed from JSON by Gson, mixing per-user fields (name, username, block, mute
 * and online flags) with a larger set of fields under snake_case keys, such as counts, flags,
 * logos, time range and lists. Gson matches each annotated property to the JSON key in its
 * @SerializedName. The one property without an annotation, isFollowed, is matched by its own field
 * name, so it stays false unless the JSON carries "isFollowed" or the app sets it after parsing.
 * Because the class is Serializable, Java serialization writes every non-null property; any
 * non-null nested value, such as BrandLogo2, Metadata, Owner4 or TimeRange2, must then be
 * serializable too, or writing fails with NotSerializableException.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor on the
 * JVM, and Gson can build an instance through it; a key missing from the JSON keeps its default,
 * for example username stays "" and isWarned stays false. As a data class, equals, hashCode and
 * copy cover all constructor properties, including the mutable var ones at the top. Changing name,
 * isOnline or isFollowed after an instance is put into a HashSet or used as a HashMap key changes
 * its hash, and lookups can then miss it. The Int? and Boolean? properties keep null apart from 0
 * or false, so callers can tell an absent key from a zero or false value; the Int flags, such as
 * isCancelled, need numeric comparison rather than a Boolean test. Properties typed List<Any> or
 * List<Any?> get Gson's generic values for each element, so elements must be cast or inspected
 * before use.
 */
data class Session
(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("username")
    var username: String = "",

    @SerializedName("user_type")
    var userType: String? = null,


    @SerializedName("lastMsgTime")
    var lastMsgTime: String? = null,

    @SerializedName("is_warned")
    var isWarned: Boolean = false,
    @SerializedName("is_blocked")
    var isBlocked: Boolean = false,

    @SerializedName("is_online")
    var isOnline: Boolean = false,
    @SerializedName("is_mute")
    var isMute: Boolean = false,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("bio")
    var bio: String? = null,



    @SerializedName("index")
    var index: Int? = null, //Api Value
    @SerializedName("has_confirmed")
    var has_confirmed: Int? = null,

    @SerializedName("type")
    var type: String? = null,

    var isFollowed :Boolean =false,

    @SerializedName("accepted_count")
    val acceptedCount: Int? = null,
    @SerializedName("active_flag")
    val activeFlag: Boolean? = null,
    @SerializedName("agora_channel")
    val agoraChannel: String? = null,
    @SerializedName("agora_token")
    val agoraToken: String? =null,
    @SerializedName("audience_flag")
    val audienceFlag: Boolean =false,
    @SerializedName("brand_logo")
    val brandLogo: BrandLogo2? = null,
    @SerializedName("broadcast_live_flag")
    val broadcastLiveFlag: Int? = null,
    @SerializedName("category")
    val category: List<String>? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("dislike_count")
    val dislikeCount: Int? = null,
    @SerializedName("doc_media")
    val docMedia: List<Any>? = null,
    @SerializedName("email_list")
    val emailList: List<Any?>? = null,
    @SerializedName("end")
    val end: String? = null,
    @SerializedName("external_speakers")
    val externalSpeakers: String? = null,
    @SerializedName("followers")
    val followers: Boolean? = null,
    @SerializedName("following")
    val following: Boolean? = null,
    @SerializedName("happened_flag")
    val happenedFlag: Boolean? = null,
    @SerializedName("_id")
    val id: String? =null,
    @SerializedName("invite_count")
    val inviteCount: Int? = null,
    @SerializedName("invite_requested")
    val inviteRequested: Boolean? = null,
    @SerializedName("is_cancelled")
    val isCancelled: Int? = null,
    @SerializedName("is_converted")
    val isConverted: Int? = null,
    @SerializedName("join_count")
    val joinCount: Int? = null,
    @SerializedName("keywords")
    val keywords: List<Any?>? = null,
    @SerializedName("like_count")
    val likeCount: Int? = null,
    @SerializedName("media")
    val media: List<Any?>? = null,
    @SerializedName("media_recording")
    val mediaRecording: List<Any>? = null,
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("moderator")
    val moderator: Moderator3? = null,
    @SerializedName("moderator_flag")
    val moderatorFlag: Boolean? = null,
    @SerializedName("open_to_all")
    val openToAll: String? = null,
    @SerializedName("org_logo")
    val orgLogo: OrgLogo2? = null,
    @SerializedName("other_count")
    val otherCount: Int? = null,
    @SerializedName("owner")
    val owner: Owner4? = null,
    @SerializedName("owner_flag")
    val ownerFlag: Boolean? = null,
    @SerializedName("past_rtid")
    val pastRtid: List<String>? = null,
    @SerializedName("phone_list")
    val phoneList: List<Any?>? = null,
    @SerializedName("r_type")
    val rType: String? = null,
    @SerializedName("recording")
    val recording: MutableList<Any>? = null,
    @SerializedName("rejected_count")
    val rejectedCount: Int? = null,
    @SerializedName("reminder_set")
    val reminderSet: Boolean? = null,
    @SerializedName("req_visitor_count")
    val reqVisitorCount: Int? = null,
    @SerializedName("req_visitor_invitations")
    val reqVisitorInvitations: List<Any>? = null,
    @SerializedName("requested_user_reminders")
    val requestedUserReminders: List<Any?>? = null,
    @SerializedName("roundtable_code")
    val roundtableCode: String? = null,
    @SerializedName("rt_download_rights")
    val rtDownloadRights: List<Any?>? = null,
    @SerializedName("speaker_flag")
    val speakerFlag: Boolean? = null,
    @SerializedName("speakers")
    val speakers: List<Any?>? = null,
    @SerializedName("start")
    val start: String? = null,
    @SerializedName("sub_brand_logo")
    val subBrandLogo: SubBrandLogo2? = null,
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("time")
    val time: TimeRange2? = null,
    @SerializedName("upcoming_flag")
    val upcomingFlag: Boolean? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("user_views_count")
    val userViewsCount: Int? = null,
    @SerializedName("userid_list")
    val useridList: List<Any?>? = null,
    @SerializedName("video")
    val video: List<Any?>? = null,
    @SerializedName("viewer_count")
    val viewerCount: Int? = null,
    @SerializedName("was_invited")
    val wasInvited: Boolean? = null

): Serializable{ override fun toString(): String {
    // Replaces the data class's generated toString with the fixed label "SpeakergetSingle" and
    // lists each constructor property in declaration order as name=value, joined by ", ". Null
    // values print as "null", an empty string prints as nothing after "=", and nested objects and
    // lists use their own toString. For example, a default instance begins
    // "SpeakergetSingle(name=null, username=, userType=null, lastMsgTime=null, isWarned=false" and
    // ends "viewerCount=null, wasInvited=null)". A property added to the constructor does not
    // appear here until a matching line is added to this chain.
    return "SpeakergetSingle" +
            "(" +
            "name=$name" +
            ", username=$username" +
            ", userType=$userType" +
            ", lastMsgTime=$lastMsgTime" +
            ", isWarned=$isWarned" +
            ", isBlocked=$isBlocked" +
            ", isOnline=$isOnline" +
            ", isMute=$isMute" +
            ", userId=$userId" +
            ", bio=$bio" +
            ", index=$index" +
            ", has_confirmed=$has_confirmed" +
            ", type=$type" +
            ", isFollowed=$isFollowed" +
            ", acceptedCount=$acceptedCount" +
            ", activeFlag=$activeFlag" +
            ", agoraChannel=$agoraChannel" +
            ", agoraToken=$agoraToken" +
            ", audienceFlag=$audienceFlag" +
            ", brandLogo=$brandLogo" +
            ", broadcastLiveFlag=$broadcastLiveFlag" +
            ", category=$category" +
            ", createdAt=$createdAt" +
            ", description=$description" +
            ", dislikeCount=$dislikeCount" +
            ", docMedia=$docMedia" +
            ", emailList=$emailList" +
            ", end=$end" +
            ", externalSpeakers=$externalSpeakers" +
            ", followers=$followers" +
            ", following=$following" +
            ", happenedFlag=$happenedFlag" +
            ", id=$id" +
            ", inviteCount=$inviteCount" +
            ", inviteRequested=$inviteRequested" +
            ", isCancelled=$isCancelled" +
            ", isConverted=$isConverted" +
            ", joinCount=$joinCount" +
            ", keywords=$keywords" +
            ", likeCount=$likeCount" +
            ", media=$media" +
            ", mediaRecording=$mediaRecording" +
            ", metadata=$metadata" +
            ", moderator=$moderator" +
            ", moderatorFlag=$moderatorFlag" +
            ", openToAll=$openToAll" +
            ", orgLogo=$orgLogo" +
            ", otherCount=$otherCount" +
            ", owner=$owner" +
            ", ownerFlag=$ownerFlag" +
            ", pastRtid=$pastRtid" +
            ", phoneList=$phoneList" +
            ", rType=$rType" +
            ", recording=$recording" +
            ", rejectedCount=$rejectedCount" +
            ", reminderSet=$reminderSet" +
            ", reqVisitorCount=$reqVisitorCount" +
            ", reqVisitorInvitations=$reqVisitorInvitations" +
            ", requestedUserReminders=$requestedUserReminders" +
            ", roundtableCode=$roundtableCode" +
            ", rtDownloadRights=$rtDownloadRights" +
            ", speakerFlag=$speakerFlag" +
            ", speakers=$speakers" +
            ", start=$start" +
            ", subBrandLogo=$subBrandLogo" +
            ", tags=$tags" +
            ", time=$time" +
            ", upcomingFlag=$upcomingFlag" +
            ", url=$url" +
            ", userViewsCount=$userViewsCount" +
            ", useridList=$useridList" +
            ", video=$video" +
            ", viewerCount=$viewerCount" +
            ", wasInvited=$wasInvited" +
            ")"
}}
