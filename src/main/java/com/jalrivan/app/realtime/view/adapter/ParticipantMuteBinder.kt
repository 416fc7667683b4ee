/*
 * Keeps a publisher row's muted icon and its popup mute and unmute entries in step with the
 * participant's first audio track. The audio track list flow is switched to that track's muted
 * flow, and each value first sets the icon and then, for identities other than the adapter's local
 * one, picks which menu entry shows. invokeSuspend suspends while it collects, so the caller's
 * coroutine decides how long the binding runs.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.util.flow
import androidx.appcompat.widget.AppCompatImageView
import com.jalrivan.app.R
import com.jalrivan.app.realtime.view.adapter.PublisherAdapter.PublisherViewHolder
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.util5.AppUtils

class ParticipantMuteBinder(
    private val participant: Participant,
    private val holder: PublisherViewHolder,
    private val adapter: PublisherAdapter
) {
    suspend fun invokeSuspend() {
        // flatMapLatest drops the previous track's muted flow whenever the list changes; an empty
        // list emits true, so a participant with no audio track shows as muted.
        participant::audioTracks.flow
            .flatMapLatest { tracks ->
                (tracks.firstOrNull()?.first?.let { track ->
                    track::muted.flow
                }) ?: flowOf(true)
            }
            .collect { muted ->
                val muteIcon: AppCompatImageView = holder.binding.mutedIcon
                AppUtils.setVisible(muteIcon, muted)
                // Despite its name, this is true when the identity differs from
                // adapter.localIdentity, ignoring case; a null identity gives false, which leaves
                // both menu entries untouched.
                val localParticipant: Boolean = participant.identity?.let { identity ->
                    !identity.equals(adapter.localIdentity, true)
                } ?: false

                // mute/unmute menu entries only for participants other than the local identity
                if (muted && localParticipant) {
                    holder.popupMenu.menu.findItem(R.id.mute).isVisible = false
                    holder.popupMenu.menu.findItem(R.id.unmute).isVisible = true
                }
                if (!muted && localParticipant) {
                    holder.popupMenu.menu.findItem(R.id.mute).isVisible = true
                    holder.popupMenu.menu.findItem(R.id.unmute).isVisible = false
                }
            }
    }
}
