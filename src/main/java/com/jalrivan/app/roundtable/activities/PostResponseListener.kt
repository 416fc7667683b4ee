package com.jalrivan.app.roundtable.activities

import app.core.ResultListener
import app.dispatch.DispatchRunnable
import com.jalrivan.app.api.Post

class PostResponseListener(val recordings: PlayRTRecordings, val post: Post) :
    ResultListener {
    /**
     * The result content is ignored. Any result posts task 22 with this post to the UI thread.
     */
    override fun onResult(code: Int, response: String) {
        recordings.runOnUiThread(DispatchRunnable(recordings, 22, post))
    }

    /**
     * Errors are dropped, so no UI update follows a failure.
     */
    override fun onError(errorMsg: String) {
    }
}
