/*
 * When a bottom sheet dialog is shown, this finds its design_bottom_sheet frame and opens it fully
 * instead of at peek height.
 */
package com.jalrivan.meet.view.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R

class BottomSheetShowListener : DialogInterface.OnShowListener {
  override fun onShow(di: DialogInterface?) {
    (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
      BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
    }
  }
}
