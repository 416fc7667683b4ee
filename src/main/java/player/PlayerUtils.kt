package player

import android.content.Context
import com.google.android.exoplayer2.Player

/** The scroll feed's player sound: muted or not, remembered for the next video. */
object PlayerUtils {
    private const val PREFS = "scroll_player"
    private const val KEY_MUTED = "muted"

    /** Mutes ([muted] true) or unmutes [player], and keeps the choice. */
    @JvmStatic
    fun setScrollPlayerVolume(context: Context, player: Player?, muted: Boolean) {
        player?.volume = if (muted) 0f else 1f
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_MUTED, muted).apply()
    }

}
