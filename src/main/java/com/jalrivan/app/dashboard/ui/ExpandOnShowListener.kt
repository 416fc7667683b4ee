/*
 * When the bottom sheet dialog is shown, finds its Material sheet container and sets its behaviour
 * to expanded, so the sheet opens at full height rather than partly collapsed; if the container is
 * absent, it does nothing.
 */
package com.jalrivan.app.dashboard.ui

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R

internal class ExpandOnShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {

        (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )
            ?.let {

                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED

            }
    }
}
