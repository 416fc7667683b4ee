/*
 * Runs when the invite field's keyboard Done action fires. If the text is a phone number of at
 * least ten characters or a valid email, it shows the progress bar, records which kind was
 * searched in lastQuery and asks the presenter to check that user. Otherwise it puts an error on
 * the field.
 */
package com.jalrivan.app.roundtable

import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.jalrivan.app.R
import org.json.JSONObject

class InviteEditorActionListener(private val activity: SearchInviteMoreActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returns true only for Done, consuming it; every other action returns false, so default
        // handling continues.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val edit1 = activity.findViewById<EditText>(R.id.invitebyEmailNum)
            val requestJson = edit1.text.trim().toString()
            if (Patterns.PHONE.matcher(requestJson).matches()) {
                // Input that matches the phone pattern but is short, e.g. "98765", gets the phone
                // error. It never reaches the email check.
                if (requestJson.length >= 10) {
                    val jsonObject = JSONObject()
                    // The entered digits are sent with +91 prepended, so "9876543210" becomes
                    // "+919876543210".
                    jsonObject.put("phone_number", "+91${requestJson.toString()}")
                    activity.lastQuery = "phone"
                    activity.findViewById<View>(R.id.prgb_mediainvitevis).visibility = View.VISIBLE
                    activity.presenter?.checkUser(activity, SearchInviteCallback(activity), jsonObject)
                } else {
                    edit1.error = activity.getString(R.string.valid_ph_no)
                }
            } else if (requestJson.length != 0) {
                if (Patterns.EMAIL_ADDRESS.matcher(requestJson).matches()) {
                    val jsonObj = JSONObject()
                    jsonObj.put("email", requestJson)
                    activity.lastQuery = "email"
                    activity.findViewById<View>(R.id.prgb_mediainvitevis).visibility = View.VISIBLE
                    activity.presenter?.checkUser(activity, SearchInviteCallback(activity), jsonObj)
                } else {
                    edit1.error = "Enter Valid Email-id"
                }
            } else {
                // Input that is empty after trimming gets the email error message too.
                edit1.error = "Enter Valid Email-id"
            }
            return true
        }
        return false
    }
}
