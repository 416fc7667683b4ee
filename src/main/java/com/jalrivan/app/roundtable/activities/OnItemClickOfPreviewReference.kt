/*
 * Chapter click handler that seeks the recordings player to the chapter's start and then starts
 * playback.
 */
package com.jalrivan.app.roundtable.activities

import app.model4.KeyMomentChapter

class OnItemClickOfPreviewReference(private val receiver: PlayRTRecordings) : (KeyMomentChapter) -> Unit {
    override fun invoke(keyMomentChapter: KeyMomentChapter) {
        val recordings = this.receiver

        recordings.player?.let {
            val startTime = keyMomentChapter.startTime ?: ""
            // A missing start time becomes an empty string. The parsed seconds are scaled to
            // milliseconds for seekTo, so 90 becomes 90000.
            val startSeconds = PlayRTRecordings.parseTimeToSeconds(startTime).toLong() * 1000 // milliseconds

            it.seekTo(startSeconds)
        }
        recordings.player?.setPlayWhenReady(true)
    }
}
