/*
 * Switches a publisher tile between its video renderer and avatar card as the current video
 * publication's mute state changes; flatMapLatest follows only the newest publication, and observe
 * suspends until its coroutine is cancelled or the flow ends.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.View
import androidx.cardview.widget.CardView
import io.livekit.android.util.flow
import app.util5.AppUtils
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class PublisherMuteObserver(
    private val videoTrackPubFlow: Flow<TrackPublication?>,
    private val holder: PublisherLandscapeAdapter.PublisherLandscapeViewHolder
) {

    suspend fun observe() {
        videoTrackPubFlow
            .flatMapLatest { publication ->
                if (publication == null) flowOf(null) else publication::muted.flow
            }
            .collect {
                // Only an explicit false shows video; true and null hide the renderer, keeping its
                // space with INVISIBLE, and show the avatar.
                if (it == false) {
                    holder.publisherBinding.renderer.visibility = View.VISIBLE
                    AppUtils.hide(holder.publisherBinding.profileView.root as CardView)
                } else {
                    holder.publisherBinding.renderer.visibility = View.INVISIBLE
                    AppUtils.showIfHidden(holder.publisherBinding.profileView.root as CardView)
                }
            }
    }
}
