/*
 * Calls requestCameraCapture on the held CommentBottomSheet2, with the sheet as argument.
 */
package com.jalrivan.app.scrolls.bottomsheet

class CameraCaptureRequestAction(
        private val fragment: CommentBottomSheet2
) : () -> Unit {

    override fun invoke() {
        fragment.requestCameraCapture(fragment)
    }
}
