/*
 * Mirrors a participant's audio mute state onto a publisher row's muted icon and its mute and
 * unmute menu items. collectMuteState suspends until its coroutine is cancelled. Whenever
 * audioTracks changes, flatMapLatest drops the previous track's muted flow and follows the new
 * first track instead.
 */
package com.jalrivan.app.realtime.view.adapter

import com.jalrivan.app.R
import util.setVisible
import io.livekit.android.room.participant.Participant
import io.livekit.android.util.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class PublisherMuteCollector(
    private val holder: PublisherLandscapeAdapter.PublisherLandscapeViewHolder,
    private val participant: Participant,
    private val adapter: PublisherLandscapeAdapter
) {
    suspend fun collectMuteState() {
        // Follows the mute state of the first audio track; without a track the publisher counts as muted.
        participant::audioTracks.flow.flatMapLatest { tracks ->
            tracks.firstOrNull()?.first?.let { publication -> publication::muted.flow }
                ?: flowOf(true)
        }
            .collect { isMuted ->
                val binding = holder.publisherBinding
                // The icon follows the mute state for every participant, unlike the menu items
                // below.
                binding.mutedIcon.setVisible(isMuted)
                // Menu items change only when identity is non-null and differs from
                // adapter.searchQuery ignoring case; for example, identity "Ana" with query "ana"
                // leaves the menu untouched.
                if (isMuted && participant.identity != null && !participant.identity!!.equals(
                        adapter.searchQuery,
                        ignoreCase = true
                    )
                ) {
                    // While muted, only the unmute item is offered.
                    holder.optionsMenu.menu.findItem(R.id.mute).isVisible = false
                    holder.optionsMenu.menu.findItem(R.id.unmute).isVisible = true
                } else if (!isMuted && participant.identity != null && !participant.identity!!.equals(
                        adapter.searchQuery,
                        ignoreCase = true
                    )
                ) {
                    // While unmuted, only the mute item is offered.
                    holder.optionsMenu.menu.findItem(R.id.mute).isVisible = true
                    holder.optionsMenu.menu.findItem(R.id.unmute).isVisible = false
                }
            }
    }
}
