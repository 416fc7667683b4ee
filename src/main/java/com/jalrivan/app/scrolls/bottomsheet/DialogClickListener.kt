/*
 * Dispatches a CommentBottomSheet2 click by action: 0 calls the listener's setExpanded and then
 * dismisses the dialog if there is one; any other value passes a CameraCaptureRequestAction to
 * requestPermissionsThen.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.view.View

class DialogClickListener(
    private val sheet: CommentBottomSheet2,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> { // 0: dismiss
                sheet.listener.setExpanded()
                sheet.dialog?.dismiss()
            }
            else -> {
                sheet.requestPermissionsThen(CameraCaptureRequestAction(sheet))
            }
        }
    }
}
