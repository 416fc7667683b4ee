package com.jalrivan.app.roundtable

import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.m_2
import app.util5.AppUtils

class DetailsRTPlayerListener(private val activity: DetailsRTActivity) : c1_2.c_2
{
    override fun h0(error: m_2)
    {
    }

    // Keeps the screen on only while the first player is playing, and shows its play overlay
    // whenever playback stops.
    override  fun x2(isPlaying: Boolean)
    {
        if (isPlaying)
        {
            AppUtils.goneIfNotNull(activity.binding.firstPlayerLayout.playOverlay)
            activity.binding.firstPlayerLayout.playerView.keepScreenOn = true
        }
        else
        {
            AppUtils.showIfNotNull(activity.binding.firstPlayerLayout.playOverlay)
            activity.binding.firstPlayerLayout.playerView.keepScreenOn = false
        }
    }
}
