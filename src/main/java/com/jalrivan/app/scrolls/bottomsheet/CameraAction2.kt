/*
 * Invoking this function object calls onCameraClick on the held CommentBottomSheet.
 */
package com.jalrivan.app.scrolls.bottomsheet

class CameraAction2(
        private val fragment: CommentBottomSheet
) : () -> Unit {

    override fun invoke() {
        fragment.onCameraClick()
    }
}
