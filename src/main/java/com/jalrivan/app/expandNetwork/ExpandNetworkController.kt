package com.jalrivan.app.expandNetwork

import com.google.android.exoplayer2.d0_2
import com.jalrivan.app.api.VideoItem

/**
 * The video preview of the expand-network screens: the player ([simpleExoPlayer], set by the
 * screen that shows it) of the item at [position] among [items]. DispatchRunnable kind 21 seeks it
 * (long videos start five minutes in) and then calls [startPlayback].
 */
class ExpandNetworkController(items: List<VideoItem>) {
    var simpleExoPlayer: d0_2? = null
    var position = 0
    private val adapter = PreviewItems(items)

    /** The previewed items. */
    fun getAdapter(): PreviewItems = adapter

    /** Plays the previewed item from where the player stands. */
    fun startPlayback() {
        simpleExoPlayer?.play()
    }

    /** The preview's items by position. */
    class PreviewItems(private val items: List<VideoItem>) {
        fun getItem(position: Int): VideoItem = items[position]

        fun getCount(): Int = items.size
    }
}
