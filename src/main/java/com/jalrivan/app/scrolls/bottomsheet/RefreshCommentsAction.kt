/*
 * When invoked, calls requestDocumentAttach on its sheet, passing that sheet.
 */
package com.jalrivan.app.scrolls.bottomsheet

class RefreshCommentsAction(
    val fragment: CommentBottomSheet2,
) : () -> Unit {
    override fun invoke() {
        fragment.requestDocumentAttach(fragment)
    }
}
