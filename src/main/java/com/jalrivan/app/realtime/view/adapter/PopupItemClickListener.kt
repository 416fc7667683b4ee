/*
 * Handles clicks in the row popups, choosing casts from type: 0 means a MutedAudienceAdapter with
 * its view holder as payload, any other value a ParticipantListAdapter with a SpeakerData payload.
 * Handled items forward to the adapter's callback and return true; others return false. A type
 * that does not match the adapter and payload makes the casts throw ClassCastException.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import domain.model.SpeakerData

class PopupItemClickListener(private val adapter: RecyclerView.Adapter<*>, private val payload: Any, private val type: Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (type) {
            0 -> {
                adapter as MutedAudienceAdapter
                payload as MutedAudienceAdapter.MutedAudienceViewHolder

                when (item.itemId) {
                    R.id.unmute -> {
                        // layoutPosition is the row's position as of the latest layout pass.
                        adapter.onUnmuteClick(payload.layoutPosition)
                        true
                    }

                    else -> false
                }
            }

            else -> {
                adapter as ParticipantListAdapter
                payload as SpeakerData

                when (item.itemId) {
                    R.id.add_wildcard,
                    R.id.remove_wildcard -> {
                        adapter.onMenuItemSelected.invoke(item.itemId, payload.userId)
                        true
                    }

                    R.id.follow,
                    R.id.unfollow -> {
                        adapter.onMenuItemSelected.invoke(item.itemId, payload.username)
                        true
                    }

                    else -> false
                }
            }
        }
    }
}
