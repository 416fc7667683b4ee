package app.meeting

/** What the meeting screens ask of the activity that hosts them. */
interface CallController {
    /** Shows the toolbar that belongs to [state]. */
    fun updateToolBars(state: RoomState)

    /** Rebuilds the picture-in-picture actions for the microphone being on (true/null) or off. */
    fun onPipModeChanged(isInPip: Boolean?)

    /** The meeting ended, by its owner (true) or by leaving (false); null finishes silently. */
    fun onMeetingEnded(isOwner: Boolean?)

    /** Swaps the waiting room for the meeting room once the participant is admitted. */
    fun showMeetingFragment()
}
