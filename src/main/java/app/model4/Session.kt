package app.model4

import app.annotations.JsonKey
import java.io.Serializable

data class Session
(
    @JsonKey("name")
    var name: String? = null,
    @JsonKey("username")
    var username: String = "",

    @JsonKey("user_type")
    var userType: String? = null,


    @JsonKey("lastMsgTime")
    var lastMsgTime: String? = null,

    @JsonKey("is_warned")
    var isWarned: Boolean = false,
    @JsonKey("is_blocked")
    var isBlocked: Boolean = false,

    @JsonKey("is_online")
    var isOnline: Boolean = false,
    @JsonKey("is_mute")
    var isMute: Boolean = false,
    @JsonKey("user_id")
    var userId: String? = null,
    @JsonKey("bio")
    var bio: String? = null,



    @JsonKey("index")
    var index: Int? = null, //Api Value
    @JsonKey("has_confirmed")
    var has_confirmed: Int? = null,

    @JsonKey("type")
    var type: String? = null,

    var isFollowed :Boolean =false,

    @JsonKey("accepted_count")
    val acceptedCount: Int? = null,
    @JsonKey("active_flag")
    val activeFlag: Boolean? = null,
    @JsonKey("agora_channel")
    val agoraChannel: String? = null,
    @JsonKey("agora_token")
    val agoraToken: String? =null,
    @JsonKey("audience_flag")
    val audienceFlag: Boolean =false,
    @JsonKey("brand_logo")
    val brandLogo: BrandLogo2? = null,
    @JsonKey("broadcast_live_flag")
    val broadcastLiveFlag: Int? = null,
    @JsonKey("category")
    val category: List<String>? = null,
    @JsonKey("created_at")
    val createdAt: String? = null,
    @JsonKey("description")
    val description: String? = null,
    @JsonKey("dislike_count")
    val dislikeCount: Int? = null,
    @JsonKey("doc_media")
    val docMedia: List<Any>? = null,
    @JsonKey("email_list")
    val emailList: List<Any?>? = null,
    @JsonKey("end")
    val end: String? = null,
    @JsonKey("external_speakers")
    val externalSpeakers: String? = null,
    @JsonKey("followers")
    val followers: Boolean? = null,
    @JsonKey("following")
    val following: Boolean? = null,
    @JsonKey("happened_flag")
    val happenedFlag: Boolean? = null,
    @JsonKey("_id")
    val id: String? =null,
    @JsonKey("invite_count")
    val inviteCount: Int? = null,
    @JsonKey("invite_requested")
    val inviteRequested: Boolean? = null,
    @JsonKey("is_cancelled")
    val isCancelled: Int? = null,
    @JsonKey("is_converted")
    val isConverted: Int? = null,
    @JsonKey("join_count")
    val joinCount: Int? = null,
    @JsonKey("keywords")
    val keywords: List<Any?>? = null,
    @JsonKey("like_count")
    val likeCount: Int? = null,
    @JsonKey("media")
    val media: List<Any?>? = null,
    @JsonKey("media_recording")
    val mediaRecording: List<Any>? = null,
    @JsonKey("metadata")
    val metadata: Metadata? = null,
    @JsonKey("moderator")
    val moderator: Moderator3? = null,
    @JsonKey("moderator_flag")
    val moderatorFlag: Boolean? = null,
    @JsonKey("open_to_all")
    val openToAll: String? = null,
    @JsonKey("org_logo")
    val orgLogo: OrgLogo2? = null,
    @JsonKey("other_count")
    val otherCount: Int? = null,
    @JsonKey("owner")
    val owner: Owner4? = null,
    @JsonKey("owner_flag")
    val ownerFlag: Boolean? = null,
    @JsonKey("past_rtid")
    val pastRtid: List<String>? = null,
    @JsonKey("phone_list")
    val phoneList: List<Any?>? = null,
    @JsonKey("r_type")
    val rType: String? = null,
    @JsonKey("recording")
    val recording: MutableList<Any>? = null,
    @JsonKey("rejected_count")
    val rejectedCount: Int? = null,
    @JsonKey("reminder_set")
    val reminderSet: Boolean? = null,
    @JsonKey("req_visitor_count")
    val reqVisitorCount: Int? = null,
    @JsonKey("req_visitor_invitations")
    val reqVisitorInvitations: List<Any>? = null,
    @JsonKey("requested_user_reminders")
    val requestedUserReminders: List<Any?>? = null,
    @JsonKey("roundtable_code")
    val roundtableCode: String? = null,
    @JsonKey("rt_download_rights")
    val rtDownloadRights: List<Any?>? = null,
    @JsonKey("speaker_flag")
    val speakerFlag: Boolean? = null,
    @JsonKey("speakers")
    val speakers: List<Any?>? = null,
    @JsonKey("start")
    val start: String? = null,
    @JsonKey("sub_brand_logo")
    val subBrandLogo: SubBrandLogo2? = null,
    @JsonKey("tags")
    val tags: List<String>? = null,
    @JsonKey("time")
    val time: TimeRange2? = null,
    @JsonKey("upcoming_flag")
    val upcomingFlag: Boolean? = null,
    @JsonKey("url")
    val url: String? = null,
    @JsonKey("user_views_count")
    val userViewsCount: Int? = null,
    @JsonKey("userid_list")
    val useridList: List<Any?>? = null,
    @JsonKey("video")
    val video: List<Any?>? = null,
    @JsonKey("viewer_count")
    val viewerCount: Int? = null,
    @JsonKey("was_invited")
    val wasInvited: Boolean? = null

): Serializable{ override fun toString(): String {
    // This override replaces the toString that the data class would otherwise generate. A property
    // added to the constructor therefore won't appear in the output unless it is also appended
    // here. The order follows the constructor declaration, and the body is one string
    // concatenation. Null values print as the text "null" through string templates. Lists and
    // nested objects print through their own toString, so the output can grow large when media,
    // speakers or recording hold many entries.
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
