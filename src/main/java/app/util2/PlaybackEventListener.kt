package app.util2

/** A playback event listener as MultiCallback names it; [EventDetails] is what one event carries. */
class PlaybackEventListener private constructor() {
    /** The details of one playback event (MultiCallback takes them and keeps only its kind). */
    class EventDetails
}
