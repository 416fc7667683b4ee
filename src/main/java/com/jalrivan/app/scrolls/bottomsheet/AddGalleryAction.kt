/*
 * Adapts onAddGalleryClick on the held CommentBottomSheet into a no-argument function.
 */
package com.jalrivan.app.scrolls.bottomsheet

class AddGalleryAction(
        private val fragment: CommentBottomSheet
) : () -> Unit {

    override fun invoke() {
        fragment.onAddGalleryClick()
    }
}
