/*
 * Dispatches MediaPlayer completion to one of four targets by kind: 0 defers to
 * BeldeTroMediaViewActivity.handleCompletion, 1 and 2 rewind a trimming video view and show its
 * play control, and any other value swaps a fragment's player for a replay view. The target must
 * be of the type its branch casts it to.
 */
package com.beldetro.pro.uikit.ui_components.messages.media_view

import android.media.MediaPlayer
import android.view.View

import com.jalrivan.app.buzz.K4videoTrimCustom
import com.jalrivan.app.scrolls.K4videoTrimK3Custom
import com.jalrivan.app.scrolls.bottomsheet.WaitingRoomFragment

import logging.DebugLog

// Shared playback-completion listener; kind selects which screen handles it.
class MediaCompletionListener(val target: Any, val kind: Int) : MediaPlayer.OnCompletionListener{
    override fun onCompletion(mp: MediaPlayer?) {
        when(kind){
            0 -> {
                BeldeTroMediaViewActivity.handleCompletion(target as BeldeTroMediaViewActivity, mp)
            }
            1 -> {with(target as K4videoTrimCustom){
                // Seeking to startPosition rather than zero keeps replay inside the trimmed range.
                // A null videoView throws here.
                videoView!!.seekTo(startPosition)
                playIcon.visibility = View.VISIBLE
                controller.hide()
            }}
            2 -> {with(target as K4videoTrimK3Custom){
                videoView!!.seekTo(startPosition)
                playButton.visibility = View.VISIBLE
                mediaController.hide()
            }}
            else -> {with(target as WaitingRoomFragment){
                DebugLog.log(": ")
                binding.replayView.visibility = View.VISIBLE
                binding.playerView.visibility = View.GONE
            }}
        }
    }
}
