package bindings

import android.content.Context
import com.google.android.exoplayer2.Player

/** Small helpers the feed's view holders bind their views and players with. */
object ViewBindings {
    /** Starts ([play] true) or pauses the holder's [player]; a holder with no player is left alone. */
    @JvmStatic
    fun bindPlayer(context: Context, player: Player?, play: Boolean) {
        player?.playWhenReady = play
    }
}
