package com.jalrivan.app.roundtable.view.fragment

import domain.model.LibRoundTableData
import domain.model.LibRtOwnerData
import domain.model.LibRtPanelistData
import domain.model.LoggedInUserData
import domain.model.RoundTableOwner
import domain.model.SpeakerData
import io.livekit.android.room.participant.Participant
import model.StreamingMode

// The room's screens read the round table and the signed-in user under these names; each one is
// a field or check the data classes already have.

val LibRoundTableData.title: String get() = name
val LibRoundTableData.owner: LibRtOwnerData get() = libRtOwnerData
val LibRoundTableData.moderator: RoundTableOwner get() = libRtModeratorData
val LibRoundTableData.speakers: List<LibRtPanelistData>? get() = libRtPanelistData
val LibRoundTableData.topics: List<LibRoundTableData.TopicData>? get() = topicsData

/** The access type: "public", "private" or "secret". */
val LibRoundTableData.type: String? get() = openToAll
val LibRoundTableData.accessType: String? get() = openToAll

val LibRoundTableData.isCameraOn: Boolean get() = isCameraEnabled == true
val LibRoundTableData.isMicOn: Boolean get() = isMicrophoneEnabled == true
val LibRoundTableData.isScreenSharing: Boolean get() = isSharing

/** The organisation, brand and sub-brand logos, in the order the screens show them. */
val LibRoundTableData.logoUrl1: String? get() = orgLogo
val LibRoundTableData.logoUrl2: String? get() = brandLogo
val LibRoundTableData.logoUrl3: String? get() = subBrandLogo

val LibRoundTableData.introUrl: String? get() = intro
val LibRoundTableData.outroUrl: String? get() = outro
val LibRoundTableData.preRecordedUrl: String? get() = intro
val LibRoundTableData.recordingUrl: String get() = recordedVideoUrl
val LibRoundTableData.shareLink: String? get() = shareUrl

val LibRoundTableData.streamingType: Int get() = getStreamingType()
fun LibRoundTableData.streamingMode(): StreamingMode? = StreamingMode.of(getStreamingType())

/** The owner, or a co-owner moderator. */
fun LibRoundTableData.isHost(user: LoggedInUserData?): Boolean = isManager(user)

fun LibRoundTableData.isOwner(user: LoggedInUserData?): Boolean =
    user?.username?.equals(libRtOwnerData.username, ignoreCase = true) == true

fun LibRoundTableData.isHostedBy(user: LoggedInUserData?): Boolean = isOwner(user)

/** True when the user is one of the round table's panelists. */
fun LibRoundTableData.isSpeaker(user: LoggedInUserData?): Boolean =
    user?.username != null &&
        libRtPanelistData?.any { it.username.equals(user.username, ignoreCase = true) } == true

/** The round table is fetched for the signed-in user, so its invite flag is that user's. */
fun LibRoundTableData.isWasInvited(user: LoggedInUserData?): Boolean = user != null && wasInvited

val LoggedInUserData.isAnonymous: Boolean get() = isAnonymousUser
val LoggedInUserData.shareId: Boolean get() = isAnonymousUser
/** Guests browse without an account (the anonymous session). */
val LoggedInUserData.isGuest: Boolean get() = isAnonymousUser

/** A speaker row that is a wildcard, and whether that speaker is in the room now. */
var SpeakerData.isWildcard: Boolean
    get() = isWildcardUser
    set(value) { isWildcardUser = value }
var SpeakerData.isJoined: Boolean
    get() = isOnline
    set(value) { isOnline = value }

fun SpeakerData.bindParticipant(participant: Participant) = updateFrom(participant)
