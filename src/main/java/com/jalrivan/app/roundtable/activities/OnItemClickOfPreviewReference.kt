package com.jalrivan.app.roundtable.activities

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import app.model4.KeyMomentChapter

class OnItemClickOfPreviewReference(recordings: PlayRTRecordings) :
    FunctionReference(1, recordings, PlayRTRecordings::class.java, "onItemClickOfPreview", "onItemClickOfPreview(Lcom/jalrivan/app/roundtable/Model/KeyMomentChapter;)V", 0), Function1<KeyMomentChapter, Unit> {
    override fun invoke(keyMomentChapter: KeyMomentChapter) {
        val recordings = this.receiver as PlayRTRecordings

        // When exoPlayer is null the seek is skipped; the call below also does nothing.
        recordings.player?.let {
            val startTime = keyMomentChapter.startTime ?: ""
            // A missing start time is parsed as an empty string. Seconds are scaled to
            // milliseconds, so 90 becomes 90000.
            val startSeconds = PlayRTRecordings.parseTimeToSeconds(startTime).toLong() * 1000 // milliseconds

            it.seekTo(startSeconds)
        }
        recordings.player?.setPlayWhenReady(true)
    }
}
