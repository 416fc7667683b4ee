package com.jalrivan.app.roundtable

import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.m_2
import app.util5.AppUtils

class DetailsRTSecondPlayerListener(private val activity: DetailsRTActivity) : c1_2.c_2
{
    override fun h0(error: m_2)
    {
    }

    // Same rule as for the first player, applied to the second layout: the screen stays on only
    // while playing, and the overlay shows when stopped.
    override fun x2(isPlaying: Boolean)
    {
        if (isPlaying)
        {
            AppUtils.goneIfNotNull(activity.binding.secondPlayerLayout.playOverlay)
            activity.binding.secondPlayerLayout.playerView.keepScreenOn = true
        }
        else
        {
            AppUtils.showIfNotNull(activity.binding.secondPlayerLayout.playOverlay)
            activity.binding.secondPlayerLayout.playerView.keepScreenOn = false
        }
    }
}
