package dispatch

/**
 * The meeting screens' handle on the meeting back end [target] for the meeting list and the
 * calendar.
 */
class Preferences(@JvmField val target: domain.MeetingRepository) {
    val value: domain.MeetingRepository
        get() = target
}
