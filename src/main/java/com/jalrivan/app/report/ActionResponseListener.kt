package com.jalrivan.app.report

import app.core.ResultListener
import app.dispatch3.ResponseRunnable
import app.util5.AppUtils

class ActionResponseListener(private val activity: ReportActionActivity, private val userName: String) : ResultListener {
    override fun onError(errorMsg: String) {
    }

    override fun onResult(code: Int, responseJson: String) {
        // The dialog is dismissed first, then the result code is handled on the UI thread.
        AppUtils.dismissDialog()
        activity.runOnUiThread(ResponseRunnable(activity, code, userName, 2))
    }
}
