/*
 * Invoking it calls requestAudioRecord on the held CommentBottomSheet2, passing that sheet.
 */
package com.jalrivan.app.scrolls.bottomsheet

class AudioRecordRequestAction(
        private val fragment: CommentBottomSheet2
) : () -> Unit {

    override fun invoke() {
        fragment.requestAudioRecord(fragment)
    }
}
