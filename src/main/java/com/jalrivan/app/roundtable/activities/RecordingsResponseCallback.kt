/*
 * Forwards each result for a PlayRTRecordings screen to that screen's UI thread as a
 * ResponseRunnable, passing the shared type reference along unchanged.
 */
package com.jalrivan.app.roundtable.activities

import app.core.ResultListener
import kotlin.jvm.internal.Ref

class RecordingsResponseCallback(
    val targetRef: PlayRTRecordings,
    val type: Ref.ObjectRef<String>
) : ResultListener {

    override fun onResult(statusCode: Int, response: String) {
        targetRef.runOnUiThread(ResponseRunnable(statusCode, targetRef, type, response))
    }

    override fun onError(errorMsg: String) {
        // errors are ignored
    }
}
