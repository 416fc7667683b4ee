/*
 * Callback interface for room events: joining and leaving, participants coming and going, tracks,
 * speaking and mute state, connection quality, and posts being added, starred, promoted or
 * removed. Implementers must handle every abstract method. submitPosts is the only default method,
 * and it forwards to onPublicationsUpdated, so overriding onPublicationsUpdated also changes how
 * the posts loaded on opening are handled.
 */
package room.listener;

import com.jalrivan.app.api.Post;

import domain.model.CirculateUnCirculateData;
import domain.model.ConnectionQuality;
import domain.model.LibRtPanelistData;
import domain.model.LibRtPostData;
import domain.model.LibRtWildcardUserData;

import io.livekit.android.room.participant.Participant;

import java.util.List;

public interface RoomEventListener {
    void  onRoomJoined(Post p1);

    void onParticipantDisconnected(Participant p1);

    void onTracksSubscribed(List<LibRtPanelistData> p1);

    void onTrackPublished(CirculateUnCirculateData p1);

    void onParticipantMuted(Participant p1);

    void onIdentityChanged(String p1);

    void onSpeakingChanged(boolean p1);

    void onReconnected();

    void onParticipantsUpdated(List<LibRtWildcardUserData> p1);

    void onParticipantJoined(Participant p1);

    void onMessageReceived(String p1);

    void onActiveSpeakerChanged(Participant p1);

    void onPublicationsUpdated(List<LibRtPostData> p1);

    /** The wildcard posts loaded when the room opens, under the name the wildcard-messages result uses. */
    default void submitPosts(List<LibRtPostData> posts) {
        // Forwarding sends the opening post list and later publication updates to one handler, so
        // both follow the same path.
        onPublicationsUpdated(posts);
    }

    void onRoomNameChanged(String p1);

    void onConnectionQualityChanged(ConnectionQuality p1);

    void onFlagChanged(String flag, boolean p2);

    void onParticipantStateChanged(Participant p1, boolean p2);

    void onStatusChanged(String p1);

    void onSpeakerStateChanged(Participant p1, boolean p2);

    void onErrorReported(String errorMessage);

    void onDataReceived(LibRtWildcardUserData p1);

    void onDisconnected();

    void onRoomLeft(Post p1);

    void onTrackUnpublished(LibRtPostData p1);

    // The room's layout, microphone, screen-share and post events the panels follow.
    void onLayoutChanged();

    void onMicrophoneStateChanged();

    void onScreenShareStarted(Participant participant);

    void onPostRemoved(String postId);

    void onPostStarred(String postId);

    void onPostUnstarred(String postId);

    void onPostPromoted(String postId);

    void onWildcardUserExited(String userId);
}
