/*
 * Hides the VerifyOtpForDeactivateActivity errorMessage view after each change to whatever field
 * this watcher is attached to. The other two TextWatcher callbacks do nothing.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.jalrivan.app.R

class ErrorClearWatcher(private val activity: VerifyOtpForDeactivateActivity):
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence,start: Int,count: Int,after: Int) { }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        // Hide the error message once the text has changed
        val errorTextView = activity.findViewById<TextView>(R.id.errorMessage)
        // GONE rather than INVISIBLE, so the error no longer takes up space in the layout.
        errorTextView.visibility = View.GONE
    }
}
