/*
 * Shows the room's participants as tiles. Each holder's renderer is prepared with the room once,
 * when the holder is created. Each bind replaces the holder's coroutine scope with a new
 * main-thread one. That scope runs three collectors: the first video track, its muted state, and
 * speaking. Recycling cancels the scope and detaches the drawn track. SetupVideoIfNeededSuspend
 * keeps holder.videoTrack equal to the track on the renderer, so the holder always knows what to
 * detach.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ProfileImageBinding
import app.roundtable.AvatarBinder
import com.jalrivan.app.R
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.util.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The participants' tiles of the picture-in-picture window: each shows the participant's first
 * video track, or the avatar while the video is muted, and lights the indicator while they speak.
 */
class PipPublisherAdapter(
    val room: Room,
    private val participants: List<Participant>
) : RecyclerView.Adapter<PipPublisherAdapter.PipPublisherViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PipPublisherViewHolder {
        val binding = PipPublisherItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        // The renderer view is reused across participants, so the room prepares it once per holder
        // rather than on every bind.
        room.initVideoRenderer(binding.renderer)
        return PipPublisherViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PipPublisherViewHolder, position: Int) {
        val participant = participants[position]
        // A rebound holder may still run the previous participant's collectors. Cancelling first
        // stops them from writing into this tile.
        holder.coroutineScope?.cancel()
        // SupervisorJob keeps one failing collector from cancelling the other two.
        // Dispatchers.Main lets them update views directly.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        holder.coroutineScope = scope

        // A null identity becomes an empty string before the avatar is bound.
        AvatarBinder.bindAvatar(participant.identity.orEmpty(), participant.name, holder.binding.profileView, false)

        // Maps the participant's track list to the first entry's first element, or null when the
        // list is empty. Both collectors below read this mapped flow.
        val videoTrackPubFlow = participant::videoTracks.flow.map { tracks -> tracks.firstOrNull()?.first }
        scope.launch { PipPublisherBindLambda(videoTrackPubFlow, participant, this@PipPublisherAdapter, holder)(this) }
        scope.launch { MutedStateCollector(videoTrackPubFlow, holder)() }
        scope.launch { SpeakingStateObserver(participant, holder).observe() }
    }

    override fun onViewRecycled(holder: PipPublisherViewHolder) {
        // The scope is cancelled before the track is detached, so no collector can attach a track
        // after the removal.
        holder.coroutineScope?.cancel()
        holder.coroutineScope = null
        holder.videoTrack?.removeRenderer(holder.binding.renderer)
        // Resetting to null matters because the next setup skips on equality. If the same track
        // comes back on a later bind, it gets attached again.
        holder.videoTrack = null
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int = participants.size

    class PipPublisherViewHolder(val binding: PipPublisherItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /** Runs the tile's collectors; replaced on each bind, cancelled when recycled. */
        var coroutineScope: CoroutineScope? = null

        /** The video track currently drawn on the renderer. */
        var videoTrack: VideoTrack? = null
    }
}

/**
 * Draws [videoTrack] on the tile's renderer, detaching the track drawn before; the same track is
 * not attached twice.
 */
internal fun SetupVideoIfNeededSuspend(
    holder: PipPublisherAdapter.PipPublisherViewHolder,
    videoTrack: VideoTrack?,
    binding: PipPublisherItemBinding
) {
    // An unchanged track returns early, so addRenderer is never called twice for one track. Null
    // to null also returns here.
    if (holder.videoTrack == videoTrack) return
    // Swapping A for B removes A from the renderer, stores B, then adds B. Passing null only
    // detaches.
    holder.videoTrack?.removeRenderer(binding.renderer)
    holder.videoTrack = videoTrack
    videoTrack?.addRenderer(binding.renderer)
}

/**
 * View binding of R.layout.adapter_pip_publisher.
 */
class PipPublisherItemBinding private constructor(
    private val rootView: FrameLayout,
    val renderer: TextureViewRenderer,
    val profileView: ProfileImageBinding,
    val imageView: AppCompatImageView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): PipPublisherItemBinding {
            // The root is cast to FrameLayout, and each child lookup uses !!. A missing renderer,
            // profile_view or speaking_indicator throws NullPointerException at inflate.
            val view = inflater.inflate(R.layout.adapter_pip_publisher, parent, false) as FrameLayout
            return PipPublisherItemBinding(
                view,
                ViewBindings.findChildViewById(view, R.id.renderer)!!,
                ProfileImageBinding.bind(ViewBindings.findChildViewById(view, R.id.profile_view)!!),
                ViewBindings.findChildViewById(view, R.id.speaking_indicator)!!
            )
        }
    }
}
