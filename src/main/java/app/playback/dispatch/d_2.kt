package app.playback.dispatch

import com.google.android.exoplayer2.audio.AudioAttributes

/** The merged holder of the playback's int-event receiver that DispatchRunnable kind 0 posts an id to. */
interface d_2 {
    /** Receives an int event (an id) on the playback thread. */
    fun interface e {
        fun c(id: Int)
    }
}

/** The audio content type under the shrunk name the merged focus code reads it by. */
internal val AudioAttributes.a: Int get() = contentType

/** Redraws the participant tile at [position] (the shrunk name the merged room code calls). */
internal fun com.jalrivan.app.realtime.view.adapter.PublisherAdapter.c(position: Int) = notifyItemChanged(position)
