package app.tasks

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation

/** The K3 player's overlay callbacks. */
object K3ResponseCallback {
    /** Told when the video renderer's input format changes. */
    fun interface FormatCallback {
        fun handleFormat(format: Format?, details: DecoderReuseEvaluation?)
    }

    /** Holds the overlay's format callback for the player's event posts. */
    class PlayerOverlayHolder(@JvmField val callback: FormatCallback)
}
