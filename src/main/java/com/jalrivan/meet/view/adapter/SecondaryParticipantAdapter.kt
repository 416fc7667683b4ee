/*
 * Shows a strip of LiveKit participants in a RecyclerView and keeps each row's name, avatar, mic
 * icon, enabled state and video in step with the participant's live state. Rows are inflated and
 * their views looked up by hand, then wrapped in a ToolbarContainer. Each bind starts main-thread
 * coroutines that collect participant flows and write into that row. The bound video publication
 * also updates the shared RoomFragment.sharingParticipant and asks the fragment to switch layout.
 * Recycling cancels those coroutines and detaches the renderer.
 */
package com.jalrivan.meet.view.adapter



import io.livekit.android.util.flow
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileHeaderBinding2
import app.binding.ToolbarContainer
import app.meeting.AvatarUtils
import app.model5.ParticipantWrapper
import androidx.core.content.ContextCompat
import extensions.setNameIcon
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.meet.view.fragment.RoomFragment
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class SecondaryParticipantAdapter(
    private val room: Room,
    private val participants: ArrayList<Participant>,
    private val layoutModeManager: RoomFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is held by reference, so changes made elsewhere reach the screen only once the
     * adapter is notified.
     */
    override fun getItemCount(): Int = participants.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val participant = participants[position]
        val viewHolder = (holder as SecondaryParticipantViewHolder)
        // Wrapped entries bind their delegate with isClonedParticipant true, which makes bind
        // choose the camera instead of the screen share and leaves the sharer's state alone.
        if (participant is ParticipantWrapper) {
            viewHolder.bind(participant.delegate, true)
        } else {
            viewHolder.bind(participant, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_secondary_participant, parent, false)
        // missingId is set before each lookup, so the exception below names the first required
        // view that is absent.
        var missingId = R.id.name
        val nameView = ViewBindings.findChildViewById<View>(view, R.id.name) as MaterialTextView?
        if (nameView != null) {
            missingId = R.id.profile_image
            val profileImageView = ViewBindings.findChildViewById<View>(view, R.id.profile_image)
            if (profileImageView != null) {
                val profileImage = ProfileHeaderBinding2.bind(profileImageView)
                missingId = R.id.renderer
                val renderer = ViewBindings.findChildViewById<View>(view, R.id.renderer) as TextureViewRenderer?
                if (renderer != null) {
                    // Later casts rely on this order: contentView is the name text, primaryData
                    // the profile header binding, secondaryData the renderer.
                    val binding = ToolbarContainer(view as ConstraintLayout, nameView, profileImage, renderer, 2)
                    return SecondaryParticipantViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A layout without any of the three ids fails here at inflation rather than later during
        // binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class SecondaryParticipantViewHolder(
        val binding: ToolbarContainer
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * There is one scope per bind, and it is null after the row is recycled.
         */
        var scope: CoroutineScope? = null
        /**
         * This remembers which track currently draws into this renderer, so it can be detached
         * before switching to another track.
         */
        var renderedTrack: VideoTrack? = null

        init {
            // This runs once per holder, because holders are reused across many binds.
            room.initVideoRenderer(binding.secondaryData as TextureViewRenderer)
        }

        /**
         * Each bind cancels the previous scope and creates a new one. onViewRecycled also cancels and clears it.
         */
        fun bind(participant: Participant, isClonedParticipant: Boolean) {
            // Cancelling stops collectors for a previous participant from writing into this reused
            // view.
            scope?.cancel()
            scope = CoroutineScope(Job() + Dispatchers.Main)

            (binding.contentView as MaterialTextView).text = participant.name

            AvatarUtils.bindAvatarCompact(
                participant.identity,
                participant.name,
                binding.primaryData as ProfileHeaderBinding2
            )

            // The card of the active screen sharer is not clickable; others only while speaking with camera on
            scope?.launch {
                participant::isSpeaking.flow.collect {
                    // The sharer is read again only when isSpeaking emits, so a change of sharer
                    // alone does not refresh this state.
                    val isSharing = participant.sid == RoomFragment.sharingParticipant?.sid

                    if (isSharing && !isClonedParticipant) {
                        binding.root.isEnabled = false
                    } else {
                        // For example, camera on and speaking enables the row, while camera off
                        // disables it whatever the speaking state.
                        binding.root.isEnabled = participant.isCameraEnabled() && it
                    }
                }
            }

            scope?.launch {
                participant::audioTracks.flow
                    .flatMapLatest {
                        // Only the first audio publication is watched. With none, the participant
                        // counts as muted and gets the mic-off icon.
                        val audioPub = it.firstOrNull()?.first
                        if (audioPub != null) audioPub::muted.flow else flowOf(true)
                    }
                    .collect {
                        val textView = (binding.contentView as MaterialTextView)
                        val isSharing = participant.sid == RoomFragment.sharingParticipant?.sid
                        if (isSharing && !isClonedParticipant) {
                            textView.setNameIcon(null)
                        } else {
                            var drawable = if (it) {
                                ContextCompat.getDrawable(
                                    binding.root.context,
                                    R.drawable.ic_mini_mic_off
                                )
                            } else {
                                null
                            }
                            textView.setNameIcon(drawable)
                        }

                        // This collector and the speaking collector both write isEnabled, so
                        // whichever emits last wins. Muting always disables the row.
                        if (it) {
                            binding.root.isEnabled = false
                        }
                    }
            }

            // The flow is cold, so every collection below runs this transform again. The null and
            // sid checks keep those repeated runs from switching the layout twice.
            val secondaryVideoTrackFlow = participant::videoTracks.flow
                .map { participant to it }
                .transformLatest { (_, pubs) ->
                    // Cloned entries show the camera; others prefer screen share, then camera, then any track
                    val resolvedPub = if (isClonedParticipant) {
                        // A cloned entry falls back to the first publication that is not a screen
                        // share.
                        participant.getTrackPublication(Track.Source.CAMERA)
                            ?: pubs.firstOrNull { it.first.source != Track.Source.SCREEN_SHARE }?.first
                    } else {
                        participant.getTrackPublication(Track.Source.SCREEN_SHARE)
                            ?: participant.getTrackPublication(Track.Source.CAMERA)
                            ?: pubs.firstOrNull()?.first
                    }

                    // Track which remote participant is currently screen sharing
                    if (RoomFragment.sharingParticipant == null && resolvedPub?.source == Track.Source.SCREEN_SHARE && participant !is LocalParticipant) {
                        // For example, a remote participant publishes a screen share while nobody
                        // is sharing: it becomes the sharer and the layout switches. Once its
                        // non-cloned entry resolves to something else, the sharer is cleared.
                        RoomFragment.sharingParticipant = participant
                        layoutModeManager.handleScreenShareLayout(participant)
                    } else if (RoomFragment.sharingParticipant?.sid == participant.sid && resolvedPub?.source != Track.Source.SCREEN_SHARE && !isClonedParticipant && participant !is LocalParticipant) {
                        RoomFragment.sharingParticipant = null
                        layoutModeManager.handleScreenShareLayout(null)
                    }

                    // This may emit null, which the collectors below treat as having no video.
                    emit(resolvedPub)
                }

            scope?.launch {
                val videoTrackFlow = secondaryVideoTrackFlow
                    .flatMapLatest {
                        if (it != null) {
                            it::track.flow
                        } else {
                            flowOf(null)
                        }
                    }

                // The child launches live inside the outer scope, so cancelling the bind scope
                // stops them too.
                launch {
                    videoTrackFlow.collectLatest {
                        // The safe cast turns a non-video track into null, which detaches the
                        // renderer.
                        setVideoTrack(it as? VideoTrack?, binding)
                    }
                }

                // Mirror the local front camera
                if (participant == room.localParticipant) {
                    // Only the local participant reaches here, so its tracks are cast to
                    // LocalVideoTrack. Mirroring is true only for the front camera.
                    launch {
                        videoTrackFlow
                            .flatMapLatest {
                                if (it != null) {
                                    (it as LocalVideoTrack)::options.flow
                                } else {
                                    flowOf(null)
                                }
                            }
                            .collectLatest {
                                (binding.secondaryData as TextureViewRenderer).setMirror(
                                    it?.position == CameraPosition.FRONT
                                )
                            }
                    }
                }
            }

            // Show the avatar instead of the video while the video is muted or missing
            scope?.launch {
                secondaryVideoTrackFlow.flatMapLatest { pub ->
                    if (pub != null) pub::muted.flow else flowOf(null)
                }.collectLatest { isMuted ->
                    val renderer = binding.secondaryData as TextureViewRenderer
                    val avatarLayout = (binding.primaryData as ProfileHeaderBinding2).root as CardView
                    // Both null (no publication) and true show the avatar. INVISIBLE keeps the
                    // renderer's layout space.
                    if (isMuted == false) {
                        renderer.visibility = View.VISIBLE
                        avatarLayout.visibility = View.GONE
                    } else {
                        renderer.visibility = View.INVISIBLE
                        avatarLayout.visibility = View.VISIBLE
                    }
                }
            }

            // This attaches the camera at once, without waiting for the flows. A later emission of
            // the same track is a no-op, but a screen share can still replace it.
            participant.getTrackPublication(Track.Source.CAMERA)?.track?.let {
                if (it is VideoTrack) {
                    setVideoTrack(it, binding)
                }
            }
        }

        fun setVideoTrack(track: VideoTrack?, viewBinding: ToolbarContainer) {
            // Returning early on the same track avoids removing and re-adding the renderer.
            if (renderedTrack == track) {
                return
            }
            // The old track is detached first so it stops drawing into this view.
            renderedTrack?.removeRenderer(viewBinding.secondaryData as TextureViewRenderer)
            renderedTrack = track
            track?.addRenderer(viewBinding.secondaryData as TextureViewRenderer)
        }
    }

    override fun onViewRecycled(untypedHolder: RecyclerView.ViewHolder) {
        val holder = untypedHolder as SecondaryParticipantViewHolder
        // This repeats the cleanup done in bind, so a recycled row holds no running collectors and
        // no attached track.
        holder.scope?.cancel()
        holder.scope = null
        holder.renderedTrack?.removeRenderer(holder.binding.secondaryData as TextureViewRenderer)
        holder.renderedTrack = null
        super.onViewRecycled(holder)
    }
}
