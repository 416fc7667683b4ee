/*
 * Dispatches a CommentBottomSheet click by action: 0 hands onCameraClick to withMediaPermissions,
 * and any other value hands onAddDocumentClick instead.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.view.View

class ActionClickListener(
    private val sheet: CommentBottomSheet,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                sheet.withMediaPermissions(sheet::onCameraClick)
            }
            else -> {
                sheet.withMediaPermissions(sheet::onAddDocumentClick)
            }
        }
    }
}
