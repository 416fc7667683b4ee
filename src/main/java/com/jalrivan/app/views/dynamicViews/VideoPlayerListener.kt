package com.jalrivan.app.views.dynamicViews

import android.view.View
import com.google.android.exoplayer2.Player

/**
 * The playback of a feed snippet cell: the loader shows while the video buffers, the thumbnail
 * goes once it plays, and the end panel (watch again, more snippets) shows when it ends.
 */
class VideoPlayerListener(private val holder: SnippetVideoHolder) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        holder.pbSnippet?.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        if (playbackState == Player.STATE_ENDED) {
            holder.stateListener.onStateChanged(SnippetVideoHolder.STATE_ENDED)
            holder.playerView.keepScreenOn = false
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            holder.hideThumbnail()
            holder.stateListener.onStateChanged(SnippetVideoHolder.STATE_PLAYING)
        }
    }
}
