/*
 * Dismisses the bottom sheet it was built with when clicked; type 0, type 1 and any other value
 * all lead to the same dismiss call.
 */
package com.jalrivan.app.roundtable

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissClickListener(private val bottomSheet: BottomSheetDialog, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                bottomSheet.dismiss()
            }

            1 -> {
                bottomSheet.dismiss()
            }

            else -> {
                bottomSheet.dismiss()
            }
        }
    }
}
