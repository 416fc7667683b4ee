/*
 * Shows each participant of a LiveKit room in a card with a name, an avatar, a mic indicator and a
 * video renderer. onBindViewHolder unwraps ParticipantWrapper entries to their delegate and marks
 * them as cloned. bind then starts coroutines in a per-holder Main scope that follow the speaking
 * state, the audio mute state, which video track to show and whether it is muted. The video
 * selection also updates the shared static RoomFragment.sharingParticipant and tells the layout
 * listener when a remote participant starts or stops a screen share. onViewRecycled cancels the
 * scope and detaches the renderer, and setVideoTrack keeps one track attached per renderer.
 */
package com.jalrivan.meet.view.adapter


import io.livekit.android.util.flow
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.meeting.AvatarUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.meet.view.fragment.RoomFragment
import app.binding.PrimaryParticipantBinding
import app.binding.ProfileHeaderBinding2
import extensions.isMobileOs
import extensions.hide
import extensions.setDrawableStart
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.meeting.LayoutListener
import app.model5.ParticipantWrapper

class PrimaryParticipantAdapter(
    private val room: Room,
    private val participants: ArrayList<Participant>,
    layoutModeManager: RoomFragment
) : RecyclerView.Adapter<PrimaryParticipantAdapter.PrimaryParticipantViewHolder>() {

  /**
   * This assignment only compiles because RoomFragment is a LayoutListener, and the adapter uses
   * only that interface.
   */
  private val layoutModeManager: LayoutListener = layoutModeManager

  /**
   * Set in onAttachedToRecyclerView. If refreshLayout runs before that while the list is
   * non-empty, it throws UninitializedPropertyAccessException.
   */
  private lateinit var recyclerView: RecyclerView

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = recyclerView
  }

  /**
   * A cloned entry shows the delegate's camera, while the plain entry of the same participant may
   * show its screen share. isClonedParticipant carries that difference into bind.
   */
  override fun onBindViewHolder(holder: PrimaryParticipantViewHolder, position: Int) {
    val participant = participants[position]
    if (participant is ParticipantWrapper) {
      holder.bind(participant.delegate, true)
    } else {
      holder.bind(participant, false)
    }

    // scheduleRebind ignores the position and only posts a layout request.
    holder.scheduleRebind(position)
  }

  /**
   * Walks only the child views currently attached, not every adapter item. The loop index is a
   * child index, not an adapter position, but scheduleRebind does not use it.
   */
  fun refreshLayout() {
    if (participants.isNotEmpty()) {
      for (i in 0 until recyclerView.childCount) {
        // The nullable cast lets a null holder fall through to continue instead of throwing.
        val holder =
            recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as PrimaryParticipantViewHolder?
                ?: continue
        holder.scheduleRebind(i)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrimaryParticipantViewHolder {
    // Builds the binding by hand, checking each required child in turn, so the error can name the
    // first one that is absent.
    val view =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_primary_participant, parent, false)
    // Id of the first required child view that could not be found
    var missingId = R.id.mic
    val mic = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.mic)
    if (mic != null) {
      missingId = R.id.name
      val name = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.name)
      if (name != null) {
        missingId = R.id.profile_image
        val profileImage = ViewBindings.findChildViewById<View>(view, R.id.profile_image)
        if (profileImage != null) {
          val profileImageBinding = ProfileHeaderBinding2.bind(profileImage)
          missingId = R.id.renderer
          val renderer = ViewBindings.findChildViewById<TextureViewRenderer>(view, R.id.renderer)
          if (renderer != null) {
            return PrimaryParticipantViewHolder(
                PrimaryParticipantBinding(
                    view as ConstraintLayout, mic, name, profileImageBinding, renderer))
          }
        }
      }
    }
    // For example, if mic is found but name is not, missingId is still R.id.name and the message
    // names that resource.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }

  override fun onViewRecycled(holder: PrimaryParticipantViewHolder) {
    // The scope is cancelled before the renderer is removed, so no collector still running can
    // attach a track to the recycled view again.
    holder.scope?.cancel()
    holder.scope = null
    holder.videoTrack?.removeRenderer(holder.participantBinding.renderer)
    holder.videoTrack = null
    super.onViewRecycled(holder)

    // layoutPosition may already be -1 here, which does no harm because scheduleRebind ignores its
    // argument.
    holder.scheduleRebind(holder.layoutPosition)
  }

  override fun getItemCount() = participants.size

  inner class PrimaryParticipantViewHolder(val participantBinding: PrimaryParticipantBinding) :
      RecyclerView.ViewHolder(participantBinding.root) {

    /**
     * One scope per bound participant. It is null between a recycle and the next bind.
     */
    var scope: CoroutineScope? = null
    /**
     * The track currently feeding the renderer. setVideoTrack compares against it.
     */
    var videoTrack: VideoTrack? = null

    init {
      // The renderer is initialised with the room once per holder, before any track can be
      // attached to it.
      room.initVideoRenderer(participantBinding.renderer)
    }

    fun bind(participant: Participant, isClonedParticipant: Boolean) {
      // Each bind replaces the scope so collectors of a previous participant stop.
      scope?.cancel()
      // SupervisorJob keeps one failing collector from cancelling its siblings. The Main
      // dispatcher lets the collectors touch views directly.
      scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

      participantBinding.name.text = participant.name
      AvatarUtils.bindAvatarCompact(
          participant.metadata, participant.name, participantBinding.profileImage)

      scope?.launch {
        // The name and mic are lit only while the mic is enabled and the participant is speaking.
        // The non-cloned entry of the current sharer is instead disabled and its mic hidden.
        participant::isSpeaking.flow.collect { isSpeaking ->
          participantBinding.name.isEnabled = participant.isMicrophoneEnabled() == true && isSpeaking
          if (participant.sid == RoomFragment.sharingParticipant?.sid && !isClonedParticipant) {
            participantBinding.root.isEnabled = false
            participantBinding.mic.hide()
          } else {
            participantBinding.root.isEnabled = participant.isMicrophoneEnabled() == true && isSpeaking
            participantBinding.mic.visibility =
                if (participant.isMicrophoneEnabled() == true && isSpeaking) View.VISIBLE
                else View.INVISIBLE
          }
        }
      }

      scope?.launch {
        // Only the first audio publication's muted flag is watched. With no audio publication, the
        // state is treated as muted (true).
        participant::audioTracks
            .flow
            .flatMapLatest { audioTrackPublications ->
              val audioTrackPublication = audioTrackPublications.firstOrNull()?.first
              if (audioTrackPublication != null) {
                audioTrackPublication::muted.flow
              } else {
                flowOf(true)
              }
            }
            .collect { audioTrackState ->
              if (participant.sid == RoomFragment.sharingParticipant?.sid && !isClonedParticipant) {
                setDrawableStart(participantBinding.name, null)
              } else {
                // The mic drawable is shown when the audio state is muted and cleared otherwise. A
                // muted state also disables the card.
                setDrawableStart(
                    participantBinding.name,
                    if (audioTrackState) {
                      ContextCompat.getDrawable(itemView.context, R.drawable.ic_mic_solid)
                    } else {
                      null
                    })
              }

              if (audioTrackState) {
                participantBinding.root.isEnabled = false
              }
            }
      }

      val combinedFlow =
          participant::videoTracks
              .flow
              .map { videoTrackPublications -> participant to videoTrackPublications }

      // flowOf is cold, so this selection block and its side effects run once for each collector.
      // Two collectors below use it, and the null check on sharingParticipant keeps the second
      // pass from notifying again.
      val trackPublicationFlow =
          combinedFlow.flatMapLatest { (participant, videoTrackPublications) ->
            // Cloned and local participants show their camera; others prefer a screen share
            val videoTrackPublication =
                when {
                  // Example: a local participant with both a camera and a screen share gets the
                  // camera here, while a remote participant with both gets the screen share in the
                  // else branch.
                  isClonedParticipant || participant is LocalParticipant -> {
                    participant.getTrackPublication(Track.Source.CAMERA)
                        ?: videoTrackPublications
                            .firstOrNull { it.first.source != Track.Source.SCREEN_SHARE }
                            ?.first
                  }
                  else -> {
                    participant.getTrackPublication(Track.Source.SCREEN_SHARE)
                        ?: participant.getTrackPublication(Track.Source.CAMERA)
                        ?: videoTrackPublications.firstOrNull()?.first
                  }
                }

            // Track which remote participant is currently sharing the screen
            if (RoomFragment.sharingParticipant == null &&
                videoTrackPublication?.source == Track.Source.SCREEN_SHARE &&
                participant !is LocalParticipant) {
              // Only the first remote sharer is recorded while none is set. For a mobile-OS
              // sharer, the renderer height is matched to the item height.
              RoomFragment.sharingParticipant = participant
              layoutModeManager.handleScreenShareLayout(participant)

              if (participant.isMobileOs()) {
                val height = itemView.height
                (participantBinding.renderer.layoutParams).height = height
              }
            } else if (participant.sid == RoomFragment.sharingParticipant?.sid &&
                videoTrackPublication?.source != Track.Source.SCREEN_SHARE &&
                !isClonedParticipant &&
                participant !is LocalParticipant) {
              // Cleared only by the sharer's own non-cloned entry, once its selection is no longer
              // a screen share. The listener then receives null.
              RoomFragment.sharingParticipant = null
              layoutModeManager.handleScreenShareLayout(RoomFragment.sharingParticipant)
            }

            flowOf(videoTrackPublication)
          }

      scope?.launch {
        // Resolves the selected publication to its track, or null when nothing was selected.
        val videoTrackFlow =
            trackPublicationFlow.flatMapLatest { trackPublication ->
              if (trackPublication == null) flowOf(null) else trackPublication::track.flow
            }

        launch {
          // collectLatest hands each new track to setVideoTrack, which detaches the previous one.
          videoTrackFlow.collectLatest { track ->
            setVideoTrack(track as? VideoTrack, participantBinding)
          }
        }

        // Mirroring applies only to the local participant and only for the front camera. The cast
        // assumes that the local participant's track is a LocalVideoTrack.
        if (participant == room.localParticipant) {
          launch {
            videoTrackFlow
                .flatMapLatest { track ->
                  if (track == null) flowOf(null)
                  else (track as LocalVideoTrack)::options.flow
                }
                .collectLatest { options ->
                  participantBinding.renderer.setMirror(
                      options != null &&
                          options is LocalVideoTrackOptions &&
                          options.position == CameraPosition.FRONT)
                }
          }
        }
      }

      scope?.launch {
        trackPublicationFlow
            .flatMapLatest { trackPublication ->
              if (trackPublication == null) flowOf(null) else trackPublication::muted.flow
            }
            .collectLatest { isMuted ->
              if (isMuted == false) {
                participantBinding.renderer.visibility = View.VISIBLE
                (participantBinding.profileImage.root as CardView).visibility = View.GONE
              } else {
                participantBinding.renderer.visibility = View.INVISIBLE
                (participantBinding.profileImage.root as CardView).visibility = View.VISIBLE
              }
            }
      }

      // Attaches the current camera track right away, before any flow emits. For a remote sharer,
      // the flow later replaces it with the screen share.
      val cameraTrack = participant.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack
      if (cameraTrack != null) {
        setVideoTrack(cameraTrack, participantBinding)
      }
      // On a rebind of the sharer's plain entry, the renderer takes the item height on a mobile OS
      // and wraps its content otherwise.
      if (participant.sid == RoomFragment.sharingParticipant?.sid && !isClonedParticipant) {
        participantBinding.renderer.layoutParams.height =
            if (participant.isMobileOs()) itemView.height else ViewGroup.LayoutParams.WRAP_CONTENT
      }
    }

    fun scheduleRebind(position: Int) {
      // Posting defers the layout request until after the current pass.
      itemView.post { itemView.requestLayout() }
    }

    fun setVideoTrack(newVideoTrack: VideoTrack?, viewBinding: PrimaryParticipantBinding) {
      // Returning early on the same track avoids removing and re-adding the renderer on repeated
      // emissions.
      if (videoTrack == newVideoTrack) {
        return
      }
      videoTrack?.removeRenderer(viewBinding.renderer)
      videoTrack = newVideoTrack
      newVideoTrack?.addRenderer(viewBinding.renderer)
    }
  }
}
