/*
 * Closes the given AlertDialog on click; both mode values lead to the same dismiss call.
 */
package com.jalrivan.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissClickListener(private val builder: AlertDialog, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> builder.dismiss()
            else -> builder.dismiss()
        }
    }
}
