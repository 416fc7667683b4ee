/*
 * When invoked, calls requestCameraCapture on its sheet, passing that sheet.
 */
package com.jalrivan.app.scrolls.bottomsheet

class ResumeTimerAction(
    val fragment: CommentBottomSheet2,
) : () -> Unit {
    override fun invoke() {
        fragment.requestCameraCapture(fragment)
    }
}
