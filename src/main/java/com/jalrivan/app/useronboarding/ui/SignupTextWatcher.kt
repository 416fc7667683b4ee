/*
 * Toggles the signup screen between two states based on whether the input has non-blank text. With
 * text, the get-OTP button is shown and enabled at full opacity and the center image is hidden.
 * With blank input, the button is removed and disabled at 0.65 opacity and the image returns. Any
 * error message is hidden after each edit.
 */
package com.jalrivan.app.useronboarding.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalrivan.app.R

internal class SignupTextWatcher(private val activity: SignupActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(text: CharSequence, i: Int, i1: Int, i2: Int) {
        // The trim predicate strips spaces and control characters, so whitespace-only input counts
        // as empty.
        if (text.toString().trim { it <= ' ' }.isNotEmpty()) {
            activity.findViewById<Button>(R.id.btn_get_otp).visibility = View.VISIBLE
            // INVISIBLE keeps the image's layout space while it is hidden, whereas the button
            // below uses GONE and gives up its space.
            activity.findViewById<ImageView>(R.id.img_center).visibility = View.INVISIBLE
            activity.findViewById<Button>(R.id.btn_get_otp).isEnabled = true
            activity.findViewById<Button>(R.id.btn_get_otp).alpha = 1.0f
        } else {
            // The button is both removed from layout and disabled, so it stays unusable even if
            // another path makes it visible.
            activity.findViewById<Button>(R.id.btn_get_otp).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.img_center).visibility = View.VISIBLE
            activity.findViewById<Button>(R.id.btn_get_otp).isEnabled = false
            activity.findViewById<Button>(R.id.btn_get_otp).alpha = 0.65f
        }
    }

    /**
     * Runs after every edit, deletions included.
     */
    override fun afterTextChanged(e: Editable) {
        activity.findViewById<TextView>(R.id.errorMessage).visibility = View.GONE
    }
}
