package com.jalrivan.app.roundtable.view.fragment

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import app.binding.ControlsBinding
import app.binding.DisclaimerLoadMoreBinding
import com.jalrivan.app.R
import databinding.FragmentInteractionBinding
import databinding.FragmentRoomBinding
import databinding.FragmentRoomLandscapeBinding
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData

// The room screen reads these under its own names; each is a field or view the classes already have.

/** The user's identity in the live room (the participants' identity is their username). */
val LoggedInUserData.urlHeader: String? get() = username

/** A round table can be shared once it has a share url. */
fun LibRoundTableData.isShareEnabled(): Boolean = !shareUrl.isNullOrBlank()

/** The disclaimer overlay of the room and its LinearLayout holder. */
val FragmentRoomBinding.overlay: DisclaimerLoadMoreBinding get() = disclaimerView
val DisclaimerLoadMoreBinding.holder: LinearLayout get() = llDisclaimer

// The speaker controls of the moderator panel (fragment_participant) and of the speaker panel
// (fragment_interaction): microphone, muted microphone, camera and start buttons.
val ControlsBinding.mic: AppCompatImageView? get() = root.findViewById(R.id.mic)
val ControlsBinding.micMuted: AppCompatImageView? get() = root.findViewById(R.id.mic_muted)
val ControlsBinding.camera: AppCompatImageView? get() = root.findViewById(R.id.camera)
val FragmentInteractionBinding.mic: AppCompatImageView? get() = root.findViewById(R.id.mic)
val FragmentInteractionBinding.micMuted: AppCompatImageView? get() = root.findViewById(R.id.mic_muted)
val FragmentInteractionBinding.camera: AppCompatImageView? get() = root.findViewById(R.id.camera)
val FragmentInteractionBinding.startButton: AppCompatImageView? get() = root.findViewById(R.id.start_button)

/** The room's microphone button, in the publishing group beside the camera button. */
val FragmentRoomBinding.micButton: AppCompatImageView? get() = root.findViewById(R.id.mic_button)

/** The join count under its Java getter's name. */
fun LibRoundTableData.getJoinCount(): Int = joinCount

/** The room's publishing controls, hidden when the round table ends and its outro plays. */
val FragmentRoomBinding.controlsGroup: Group get() = publishingGroup

/** The landscape room's disclaimer overlay, and its broadcast message group (a tap on a message hides it). */
val FragmentRoomLandscapeBinding.disclaimer: DisclaimerLoadMoreBinding get() = disclaimerView
val FragmentRoomLandscapeBinding.itemViewGroup: Group get() = menuGroup
