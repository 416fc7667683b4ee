/*
 * Turns a participant popup menu choice into a call to the adapter's onParticipantClick callback
 * for that one participant. The Boolean passed is false for mute and unmute and true for either
 * remove item. Any other item returns false, so the menu treats it as unhandled.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.MenuItem
import android.widget.PopupMenu
import com.jalrivan.app.R
import io.livekit.android.room.participant.Participant

class ParticipantMenuClickListener(
    private val adapter: PublisherLandscapeAdapter,
    val participant: Participant,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val adapter = adapter
        val participant = participant
        when (item.itemId) {
            R.id.mute -> {
                // If the callback is unset, the safe call does nothing, yet the click is still
                // reported as handled.
                adapter.onParticipantClick?.invoke(participant, false)
                return true
            }

            R.id.unmute -> {
                adapter.onParticipantClick?.invoke(participant, false)
                return true
            }

            R.id.remove_wildcard -> {
                adapter.onParticipantClick?.invoke(participant, true)
                return true
            }

            R.id.remove_me_wildcard -> {
                adapter.onParticipantClick?.invoke(participant, true)
                return true
            }
        }
        return false
    }
}
