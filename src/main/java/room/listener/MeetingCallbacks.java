package room.listener;

import app.roundtable.ParticipantEvent;

import com.jalrivan.app.roundtable.view.fragment.ChatFragment;
import com.jalrivan.app.roundtable.view.fragment.RaiseHandChatUsersFragment;

import io.livekit.android.room.participant.Participant;

import mode.ScreenMode;

/**
 * Two callbacks take fragment instances directly, which ties implementers to those fragment types.
 */
public interface MeetingCallbacks {
    void setMuted(boolean mute);
    void onRetry();
    void onSessionStarted(RaiseHandChatUsersFragment fragment);
    /** The room screen starts, in the given layout mode. */
    void onSessionStarted(ScreenMode mode);
    void setSpeaking(boolean isSpeaking);
    void onCountChanged(int count);
    void setRecording(boolean isRecording);
    void onTokenRefreshed(String jwt);
    void onParticipantUpdated(Participant participant);
    void onTitleChanged(String title);
    void onEventReceived(ParticipantEvent event);
    void onPermissionResult(ChatFragment fragment, boolean permissionResult, String permissionName, String tag);
    /**
     * userId is boxed, so it may be null.
     */
    void onUserAction(Integer userId, String message, boolean success);
    void onCallEnded();
    void onDestroyed();

    // The host screen's part in the room: leaving, media and screen-share state, the timer, and
    // the starred posts list.
    void leaveRoom();

    void onMediaStateChanged();

    void onScreenShareChanged(boolean isSharing);

    void onTimerStarted();

    void refreshStarredPosts();
}
