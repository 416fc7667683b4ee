/*
 * Keeps the login button enabled at full opacity only while the input has non-blank text, and dims
 * it to 0.65 and disables it otherwise. Any earlier error message is hidden after each edit.
 */
package com.jalrivan.app.useronboarding.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jalrivan.app.R

internal class LoginTextWatcher(private val activity: LoginActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(currentText: CharSequence, i: Int, i1: Int, i2: Int) {
        // The trim predicate strips spaces and control characters, so input made only of spaces
        // counts as empty and disables the button.
        if (currentText.toString().trim { it <= ' ' }.isNotEmpty()) {
            activity.findViewById<Button>(R.id.btn_login).isEnabled = true
            activity.findViewById<Button>(R.id.btn_login).alpha = 1.0f
        } else {
            activity.findViewById<Button>(R.id.btn_login).isEnabled = false
            activity.findViewById<Button>(R.id.btn_login).alpha = 0.65f
        }
    }

    /**
     * Runs after every edit, deletions included, so the error message disappears as soon as the
     * user changes the text.
     */
    override fun afterTextChanged(e: Editable) {
        activity.findViewById<TextView>(R.id.errorMessage).visibility = View.GONE
    }
}
