package room.listener;

import app.roundtable.LayoutMode;

import io.livekit.android.room.participant.Participant;

/**
 * Mute state arrives as a plain boolean, and track events arrive as a layout mode.
 */
public interface ParticipantListener {
    void onParticipantEvent(Participant participant);
    void onMuteChanged(boolean isMuted);
    void onTrackEvent(LayoutMode trackEvent);

    /** The participant whose screen share is shown changed; null when none is. */
    default void onActiveParticipantChanged(Participant participant) { onParticipantEvent(participant); }
}
