/*
 * When the dialog is shown, finds the Material sheet container inside it, sets its height to match
 * the parent and puts its behavior in the expanded state, so the sheet opens at full height. A
 * dialog that is not a BottomSheetDialog, or has no such container, is left as it is.
 */
package com.jalrivan.app.allhomevideos.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R

class BottomSheetShowListener(
    val dialog: Dialog,
    val owner: CategoryBottomSheet
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val sheet = bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (sheet != null) {
            val layoutParams = sheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            sheet.layoutParams = layoutParams
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
