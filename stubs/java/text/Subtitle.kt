// Stand-in: ExoPlayer's Subtitle (text) under the name the app's merged code gives it, with cues of any type: the
// cues at a time and the times at which they change.
package text

interface Subtitle {
    fun getCues(time: Long): List<Any?>

    fun getEventTime(index: Int): Long

    /** The index of the first event time after [time], or -1 when there is none. */
    fun getNextEventTimeIndex(time: Long): Int

    fun getEventTimeCount(): Int
}
