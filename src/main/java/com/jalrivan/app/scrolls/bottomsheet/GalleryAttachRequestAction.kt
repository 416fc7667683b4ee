package com.jalrivan.app.scrolls.bottomsheet

class GalleryAttachRequestAction(
        private val fragment: CommentBottomSheet2
) : () -> Unit {

    /**
     * Adapts CommentBottomSheet2.requestGalleryAttach to a no-argument function bound to one
     * fragment.
     */
    override fun invoke() {
        fragment.requestGalleryAttach(fragment)
    }
}
