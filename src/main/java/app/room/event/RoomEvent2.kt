/*
 * Gives listeners of a live room one closed type to match with an exhaustive when. Events that
 * carry nothing are singleton objects, compared by identity. Events with payloads are data
 * classes, so two instances with equal fields compare equal.
 */
package app.room.event

import domain.model.ChatMessageData
import domain.model.CirculateUnCirculateData
import domain.model.LibRtActionData
import domain.model.LibRtPanelistData
import domain.model.LibRtPostData
import domain.model.LibRtWildcardUserData
import domain.model.ConnectionQuality
import domain.model.RaiseHandData
import domain.model.TownHallPostData
import domain.model.VoteData
import io.livekit.android.room.participant.Participant

/**
 * Events of a live round table room: the local media state, the primary speaker, the room's
 * connection, and the data messages the room's server sends (posts, polls, raise-hand, wildcard
 * and chat updates). Events without data are single objects.
 */
sealed class RoomEvent2 {
    // Local media and speakers
    data class CameraEnabledEvent(val enabled: Boolean) : RoomEvent2()
    /**
     * Each of these flag events carries the new state as enabled, and equal flags give equal
     * events under data-class equality.
     */
    data class MicrophoneEnabledEvent(val enabled: Boolean) : RoomEvent2()
    data class ScreenShareEnabledEvent(val enabled: Boolean) : RoomEvent2()
    data class ScreenShareDisabledEvent(val enabled: Boolean) : RoomEvent2()
    data class ToggleEvent(val enabled: Boolean) : RoomEvent2()
    /**
     * The participant may be null, so a receiver has to handle an event that names no speaker.
     */
    data class PrimarySpeakerEvent(val participant: Participant?) : RoomEvent2()
    object ShowMicIconEvent : RoomEvent2()

    // Connection and the room's state
    object DefaultDisconnectEvent : RoomEvent2()
    object DuplicateIdentityDisconnectEvent : RoomEvent2()
    object ReconnectedEvent : RoomEvent2()
    object MeetingStartedEvent : RoomEvent2()
    object ModeratorJoinedEvent : RoomEvent2()
    object RoomCancelledEvent : RoomEvent2()
    object RoomClosedEvent : RoomEvent2()
    object RoomEndedEvent : RoomEvent2()
    object RoomRefreshEvent : RoomEvent2()
    object FileUploadFailed : RoomEvent2()
    object SomethingWentWrongEvent : RoomEvent2()
    /**
     * The message defaults to null, so ErrorEvent() can be raised without text.
     */
    data class ErrorEvent(val message: String? = null) : RoomEvent2()
    /**
     * The end time travels as text beside the added minutes; nothing here parses or checks it.
     */
    data class ExtendRoundtableEvent(val extendedMinutes: Int, val endTime: String) : RoomEvent2()

    // Posts and polls
    data class ActivePollsEvent(val pollData: List<LibRtPostData>) : RoomEvent2()
    data class InteractionPostEvent(val postData: LibRtPostData) : RoomEvent2()
    data class WildcardPostEvent(val postData: LibRtPostData) : RoomEvent2()
    data class BroadcastMessageRemovedEvent(val postData: LibRtPostData) : RoomEvent2()
    data class TownHallPostEvent(val townHallPostData: TownHallPostData) : RoomEvent2()
    data class ActionRoundtableEvent(val actionData: LibRtActionData) : RoomEvent2()
    data class PostLikeDislikeEvent(val likeDislikePostData: ConnectionQuality) : RoomEvent2()
    data class PostCirculateEvent(val circulateUnCirculateData: CirculateUnCirculateData) : RoomEvent2()
    /**
     * These four carry only the post id, not the post data.
     */
    data class PostDeletedEvent(val postId: String) : RoomEvent2()
    data class StarPostEvent(val postId: String) : RoomEvent2()
    data class UnStarPostEvent(val postId: String) : RoomEvent2()
    data class PollExpiredEvent(val postId: String) : RoomEvent2()
    data class VotePollEvent(val voteData: VoteData) : RoomEvent2()

    // Panelists, raise-hand and chat
    data class ActivePanelistEvent(val panelistData: List<LibRtPanelistData>) : RoomEvent2()
    data class RaiseHandEvent(val raiseHandData: RaiseHandData) : RoomEvent2()
    object OnRaiseMessageEvent : RoomEvent2()
    data class RaiseHandChatEvent(val chatMessageData: ChatMessageData) : RoomEvent2()
    data class PanelistChatEvent(val chatMessageData: ChatMessageData) : RoomEvent2()
    /**
     * Names the user by both id and username, unlike the single-key events around it.
     */
    data class RaiseHandDeleteChatEvent(val userId: String, val username: String) : RoomEvent2()
    data class RaiseHandDeleteMessageEvent(val chatId: String) : RoomEvent2()
    /**
     * isMuted is the new state of the user given by userId.
     */
    data class MuteUnmuteEvent(val userId: String, val isMuted: Boolean) : RoomEvent2()

    // Wildcard seats
    data class WildcardRequestEvent(val wildcardUserData: LibRtWildcardUserData) : RoomEvent2()
    data class WildcardRejectEvent(val username: String) : RoomEvent2()
    data class WildcardUserRemovedEvent(val userId: String) : RoomEvent2()
    data class WildcardUserExitedEvent(val userId: String) : RoomEvent2()
}
