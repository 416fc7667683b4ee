/*
 * Handles two clicks on the landscape room screen, picked by actionType. 0 broadcasts a request
 * for the opposite camera state and updates the camera icon to match. Any other value toggles the
 * participant interaction panel, but only while no interaction is active (activeInteractionId is
 * 0).
 */
package com.jalrivan.app.roundtable.view.fragment

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import com.jalrivan.app.R
import databinding.FragmentRoomLandscapeBinding
import app.util5.AppUtils

class CameraInteractionClickListener(
    private val fragment: BroadcastFragment,
    private val binding: FragmentRoomLandscapeBinding,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                Intent("LANDSCAPE").run {
                    // roundTableData and isCameraEnabled must be non-null or the !! throws; the
                    // stored state is not changed here, so the extra is the requested state.
                    putExtra("CAMERA", fragment.roundTableData?.isCameraEnabled?.not()!!)
                    fragment.requireContext().sendBroadcast(this)
                    // The icon follows the requested state: with isCameraEnabled false the request
                    // is true and the "on" icon is shown.
                    binding.ivCamera.setImageResource(if (fragment.roundTableData?.isCameraEnabled?.not()!!) R.drawable.ic_rt_camera_on else R.drawable.ic_rt_camera_off)
                }
            }
            else -> {
                if (fragment.activeInteractionId == 0L) {
                    binding.clInteractionParticipantView.apply {
                        if (isVisible) {
                            // With the participant dialog open, a click re-shows the panel instead
                            // of hiding it.
                            if (fragment.getParticipantDialog().isVisible) {
                                fragment.showParticipantPanel(fragment.getParticipantUser(), true)
                            } else {
                                AppUtils.hide(this)
                            }
                        } else {
                            AppUtils.showIfHidden(this)
                            fragment.showParticipantPanel(fragment.getParticipantUser(), true)
                        }
                    }
                }
            }
        }
    }
}
