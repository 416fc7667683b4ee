/*
 * On any result code, posts a DispatchTask2 built from recordings, 28 and text to the UI thread;
 * errors are ignored.
 */
package com.jalrivan.app.roundtable.activities

import app.core.ResultListener
import app.dispatch2.DispatchTask2

class ActivityResponseListener(val recordings: PlayRTRecordings, val text: String) :
    ResultListener {
    override fun onResult(code: Int, response: String) {
        recordings.runOnUiThread(DispatchTask2(recordings, 28, text))
    }

    override fun onError(errorMsg: String) {
    }
}
