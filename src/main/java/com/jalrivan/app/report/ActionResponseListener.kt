/*
 * Closes the progress dialog started before an account request and reports the outcome on the UI
 * thread: a toast on error, otherwise a ResponseRunnable built from the status code and the user
 * name.
 */
package com.jalrivan.app.report

import app.core.ResultListener
import app.dispatch3.ResponseRunnable
import android.widget.Toast
import com.jalrivan.app.R
import app.util5.AppUtils

class ActionResponseListener(private val activity: ReportActionActivity, private val userName: String) : ResultListener {
    override fun onError(errorMsg: String) {
        AppUtils.dismissDialog()
        activity.runOnUiThread { Toast.makeText(activity, activity.getString(R.string.difficulty_acccount_api), Toast.LENGTH_SHORT).show() }
    }

    override fun onResult(code: Int, responseJson: String) {
        AppUtils.dismissDialog()
        activity.runOnUiThread(ResponseRunnable(activity, code, userName, 2))
    }
}
