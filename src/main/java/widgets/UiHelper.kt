package widgets

import android.app.DatePickerDialog
import android.content.Context
import app.meeting.createDatePickerDialog
import com.google.android.exoplayer2.ExoPlayer
import playback.bindPlayer

/** Small view helpers of the feed's video cells and the meeting schedule form. */
object UiHelper {
    /** Ties the video-quality choice to [player]; [showChooser] false starts it with no choice pending. */
    fun applyPlayerSettings(context: Context, player: ExoPlayer?, showChooser: Boolean) =
        context.bindPlayer(player, showChooser)

    /** A date picker preset from [range] (its start when [fromDate], else its end) that reports (millis, fromDate). */
    fun buildDatePicker(
        context: Context, onDateSet: (Long, Boolean) -> Unit, range: Pair<Long?, Long?>, fromDate: Boolean
    ): DatePickerDialog = createDatePickerDialog(context, onDateSet, range, fromDate)
}
