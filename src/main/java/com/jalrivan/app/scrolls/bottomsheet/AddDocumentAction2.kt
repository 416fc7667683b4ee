/*
 * Invoking this function object calls onAddDocumentClick on the held CommentBottomSheet.
 */
package com.jalrivan.app.scrolls.bottomsheet

class AddDocumentAction2(
        private val fragment: CommentBottomSheet
) : () -> Unit {

    override fun invoke() {
        fragment.onAddDocumentClick()
    }
}
