/*
 * Keeps the login button of a PreLoginDialog in step with the typed text. The button is enabled
 * only when the text holds more than whitespace and control characters, and the error message is
 * hidden after every edit.
 */
package com.jalrivan.app.roundtable.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jalrivan.app.R

class LoginInputWatcher(private val dialog: PreLoginDialog) : TextWatcher {

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {

        // trim { it <= ' ' } strips leading and trailing characters up to space, so "   " disables
        // the button while " a " enables it.
        if (charSequence.toString().trim { it <= ' ' }.isNotEmpty()) {
            dialog.findViewById<Button>(R.id.btnLogIn).isEnabled = true
        } else {
            dialog.findViewById<Button>(R.id.btnLogIn).isEnabled = false
        }

    }

    override fun afterTextChanged(editable: Editable) {
        dialog.findViewById<TextView>(R.id.errorMessage).visibility = View.GONE
    }
}
