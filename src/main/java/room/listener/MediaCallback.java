package room.listener;

import io.livekit.android.room.participant.Participant;

public interface MediaCallback {
    void onParticipantAdded(Participant p);
    void onCodeReceived(String code);
    boolean isEnabled(String flag);
    void onNameChanged(String name);

    /** The round table ended (the reason, e.g. "isRtEndedByTimer"); the host leaves the room. */
    default void onRoundTableEnded(String reason) { onCodeReceived(reason); }

    final class Defaults{
        /**
         * Reset sends a null code, so every onCodeReceived implementation must accept null.
         */
        public static void reset(MediaCallback mc){
            mc.onCodeReceived(null);
        }
    }
}
