package com.jalrivan.app.roundtable

import app.util5.AppUtils.Companion.goneIfNotNull
import app.util5.AppUtils.Companion.showIfNotNull
import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.m_2

class DetailsPlayerListener(private val activity: DetailsRTActivity) : c1_2.c_2 {


    override fun x2(playWhenReady: Boolean) {
        // Playback hides the overlay and keeps the screen on; pausing reverses both.
        if(playWhenReady){
            goneIfNotNull(activity.binding.playerLayout.playOverlay)
            activity.binding.playerLayout.playerView.keepScreenOn = true
        }else{
            showIfNotNull(activity.binding.playerLayout.playOverlay)
            activity.binding.playerLayout.playerView.keepScreenOn = false
        }
    }


    override fun h0(error: m_2) {
    }


}
