package app.meeting

import io.livekit.android.room.participant.Participant

/** Told when the meeting room's layout has to change. */
interface LayoutListener {
    fun onLayoutModeChanged(layoutMode: LayoutMode)

    /** A participant started sharing its screen, or (null) the share ended. */
    fun handleScreenShareLayout(participant: Participant?)

    fun onFullScreenModeEnabled(isEnabled: Boolean)
}
