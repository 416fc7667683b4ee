/*
 * Handles two landscape room buttons, chosen by icType: 0 toggles the interaction participant
 * panel, and any other value flips the microphone. The participant panel responds only while the
 * fragment's viewedAt is 0, and showing the panel also opens the participant dialog through the
 * fragment. The mic button does not change state itself; it broadcasts a LANDSCAPE intent carrying
 * the opposite of the current microphone flag.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import com.jalrivan.app.R
import databinding.FragmentRoomLandscapeBinding
import extensions.hide as hideView
import util.showIfHidden

class InteractionClickListener(private val fragment: BroadcastFragment, private val callLayout: FragmentRoomLandscapeBinding, private val icType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(icType) {
                0 -> {
                    if(fragment.viewedAt == 0L) {
                        callLayout.clInteractionParticipantView.let {
                            if (it.isVisible) it.hideView()
                            else {
                                it.showIfHidden()
                                fragment.showParticipantPanel(fragment.getParticipantDialog(), true)
                            }
                        }
                    }
                }
                else -> {
                    val pickMic = Intent("LANDSCAPE")
                    pickMic.putExtra("MIC", !fragment.roundTableData?.isMicrophoneEnabled!!)
                    fragment.requireContext().sendBroadcast(pickMic)
                    // The icon is chosen from the flag as it stood before the broadcast, so with
                    // the mic enabled the off icon is shown.
                    callLayout.ivMic.setImageResource((if (!fragment.roundTableData?.isMicrophoneEnabled!!) R.drawable.ic_rt_mic_on else R.drawable.ic_rt_mic_off))
                }
            }
    }
}
