/*
 * Shows each LiveKit room participant as a tile with either live camera video or an avatar. Each
 * holder keeps a coroutine scope and the video track now drawing into its renderer.
 * onBindViewHolder replaces that scope and starts two collectors: one attaches the camera track,
 * and one switches between video and avatar as mute state changes. onViewRecycled cancels the
 * scope and detaches the renderer, so a reused holder starts clean.
 */
package com.jalrivan.meet.view.adapter


import kotlinx.coroutines.SupervisorJob
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CardBinding
import app.binding.ProfileHeaderBinding2
import com.jalrivan.app.R
import extensions.isMobileOs
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.util.flatMapLatestOrNull
import io.livekit.android.util.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.meeting.AvatarUtils

class PipParticipantAdapter(
    val room: Room,
    private val participants: MutableList<Participant>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PipParticipantViewHolder(
        val binding: CardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The track drawing into this holder's renderer; it is cleared on recycle so that a later
         * bind of the same track is not skipped by bindTrack's equality check.
         */
        var track: VideoTrack? = null

        var scope: CoroutineScope? = null

        init {
            // The renderer is set up with the room once per holder, not on every bind, because
            // RecyclerView reuses holders for many participants.
            room.initVideoRenderer((binding.profile as TextureViewRenderer))
        }

        fun bindTrack(videoTrack: VideoTrack?, viewBinding: CardBinding) {
            // The same track, including null to null, returns early so repeated emissions don't
            // detach and reattach the renderer. Otherwise the old track loses the renderer before
            // the new one gains it.
            if (track == videoTrack) {
                return
            }

            track?.removeRenderer((viewBinding.profile as TextureViewRenderer))
            track = videoTrack
            track?.addRenderer((viewBinding.profile as TextureViewRenderer))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_pip_participant, parent, false)
        // missingId follows the lookup in progress, so the exception names the first absent view.
        // For example, if profile_image is found but renderer is not, it names renderer.
        var missingId = R.id.profile_image
        val profileImage = ViewBindings.findChildViewById<View>(view, R.id.profile_image)
        if (profileImage != null) {
            val profileImageBinding = ProfileHeaderBinding2.bind(profileImage)
            val renderer = ViewBindings.findChildViewById<TextureViewRenderer>(view, R.id.renderer)
            if (renderer != null) {
                return PipParticipantViewHolder(
                    CardBinding(view as ConstraintLayout, profileImageBinding, renderer, 2)
                )
            }
            missingId = R.id.renderer
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        return participants.size
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val holder = (viewHolder as PipParticipantViewHolder)
        val participant = participants[position]

        // Any scope left from a previous bind is cancelled, so each bind gets a fresh one and
        // earlier collectors stop.
        holder.scope?.cancel()
        holder.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        AvatarUtils.bindAvatarCompact(participant.identity,
            participant.name,
            holder.binding.image as ProfileHeaderBinding2)

        val audioTrackFlow = participant::videoTracks.flow

        // Each change to the participant's video track list triggers a fresh lookup of the camera
        // publication and drops the list itself; flatMapLatest keeps only the newest lookup.
        val videoTrackPubFlow = audioTrackFlow
            .map { participant to it }
            .flatMapLatest { (owner, _) ->
                flowOf(owner.getTrackPublication(Track.Source.CAMERA))
            }

        holder.scope?.launch {
            videoTrackPubFlow.collectLatest { publication ->
                holder.bindTrack(publication?.track as? VideoTrack, holder.binding)
            }
        }

        holder.scope?.launch {
            val muted = videoTrackPubFlow.flatMapLatestOrNull { publication ->
                publication::muted.flow
            }

            // Only an explicit false shows the video. True or null shows the avatar and makes the
            // renderer INVISIBLE rather than GONE, so it keeps its space.
            muted.collectLatest { isMuted ->
                if (isMuted == false) {
                    (holder.binding.profile as TextureViewRenderer).visibility = View.VISIBLE
                    (holder.binding.image as ProfileHeaderBinding2).container.visibility = View.GONE
                } else {
                    (holder.binding.profile as TextureViewRenderer).visibility = View.INVISIBLE
                    (holder.binding.image as ProfileHeaderBinding2).container.visibility = View.VISIBLE
                }

            }
        }

        // The current camera track is attached right away without waiting for the collector; when
        // the collector later emits the same track, bindTrack does nothing.
        val cameraTrack = participant.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack
        cameraTrack?.let {
            holder.bindTrack(cameraTrack, holder.binding)
        }
        // For participants where isMobileOs is true, the renderer takes the item view's current
        // height.
        if (participant.isMobileOs()) {
            (holder.binding.profile as TextureViewRenderer).layoutParams.height = holder.itemView.height
        }

    }


    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as PipParticipantViewHolder
        // Cancelling stops the collectors so they cannot change tracks or visibility after the
        // holder is rebound to another participant.
        holder.scope?.cancel()
        holder.scope = null
        holder.track?.removeRenderer((holder.binding.profile as TextureViewRenderer))
        holder.track = null
        super.onViewRecycled(holder)
    }
}
