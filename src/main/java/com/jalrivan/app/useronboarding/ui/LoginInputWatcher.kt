/*
 * Enables the login button only while the watched text holds a character other than whitespace,
 * and hides the error message after each edit. onTextChanged runs the check on every change.
 * afterTextChanged runs after it and hides errorMessage, so an old error disappears as soon as the
 * user types.
 */
package com.jalrivan.app.useronboarding.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jalrivan.app.R

class LoginInputWatcher(private val activity: VerifyOTPOrPasswordActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val str = s.toString()
        var startIndex = 0
        var endIndex = str.length - 1
        var foundChar = false

        // Trim whitespace from both ends
        while (startIndex <= endIndex) {
            val value = if (!foundChar) str[startIndex] else str[endIndex]
            // Any character at or below the space code, including tabs, newlines and control
            // characters, counts as space.
            val isSpace = value <= ' '

            if (!foundChar) {
                if (!isSpace) {
                    foundChar = true
                } else {
                    startIndex++
                }
            } else {
                if (!isSpace) {
                    break
                }
                endIndex--
            }
        }

        str.subSequence(startIndex, endIndex + 1).toString().isNotEmpty().also { hasContent ->
            if (hasContent) {
                activity.findViewById<Button>(R.id.btn_login).isEnabled = true
                activity.findViewById<Button>(R.id.btn_login).alpha = 1.0f
            } else {
                activity.findViewById<Button>(R.id.btn_login).isEnabled = false
                // The disabled state is shown at 0.65 alpha, and the enabled branch restores full
                // opacity.
                activity.findViewById<Button>(R.id.btn_login).alpha = 0.65f
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        activity.findViewById<TextView>(R.id.errorMessage).visibility = View.GONE
    }
}
