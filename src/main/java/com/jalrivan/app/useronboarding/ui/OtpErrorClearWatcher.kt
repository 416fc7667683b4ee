package com.jalrivan.app.useronboarding.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.jalrivan.app.R

/**
 * Only afterTextChanged does anything; the other two callbacks are left empty.
 */
class OtpErrorClearWatcher(private val activity: VerifyOTPActivity) : TextWatcher {
    /**
     * Clears the OTP error message as soon as the user starts typing again.
     */
    override fun afterTextChanged(s: Editable) {
        // This fires after every change to the watched text, including changes made in code, not
        // only typing.
        activity.findViewById<TextView>(R.id.errorMessage).visibility = View.GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
