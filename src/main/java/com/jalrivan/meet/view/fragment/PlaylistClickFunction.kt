/*
 * Handles a playlist item click in RecordingsFragment: when p2 is true the item at p1 is played
 * through the listener, and when it is false the item is selected and the player seeks to it.
 */
package com.jalrivan.meet.view.fragment

import android.widget.ImageView

class PlaylistClickFunction(
    val receiver: RecordingsFragment
): Function2<Int, Boolean, Unit> {
    override fun invoke(p1: Int, p2: Boolean)
    {
        // Any exception, such as a p1 outside playlistData, ends the call with no further effect.
        try {
            when (p2) {

                true  -> {
                    receiver.listener?.playMedia(
                        mediaURL = receiver.playlistData[p1].link,
                        extra = null
                    )
                }

                false -> {
                    receiver.playlistAdapter.setSelectedPosition(p1)
                    receiver.player?.seekToDefaultPosition(p1)

                    if(receiver.fullscreenButton?.tag == 1){
                        receiver.performPlaylistClick()
                    }
                }

            }
        }catch (e: Exception)
        {   }
    }
}
