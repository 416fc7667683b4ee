package com.jalrivan.app.scrolls.bottomsheet

/** Adapts CommentBottomSheet2.requestVideoCapture to a no-argument function bound to one sheet. */
class PickVideoAction(
        private val fragment: CommentBottomSheet2
) : () -> Unit {

    override fun invoke() {
        fragment.requestVideoCapture()
    }
}
