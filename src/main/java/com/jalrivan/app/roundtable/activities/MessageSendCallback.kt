/*
 * Receives the result of sending an audience message. A response is passed to the UI thread
 * wrapped in a DispatchRunnable, while a failure shows a short toast.
 */
package com.jalrivan.app.roundtable.activities

import android.widget.Toast
import app.dispatch2.DispatchRunnable
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessageSendCallback(private val activity: PlayRTRecordings) : Callback<JSONObject> {
    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
        activity.runOnUiThread(DispatchRunnable(response, 22))
    }

    // Failures to send a message are reported to the user.
    override fun onFailure(call: Call<JSONObject>, t: Throwable) {
        activity.runOnUiThread {
            Toast.makeText(activity, "Message could not be sent.", Toast.LENGTH_SHORT).show()
        }

    }
}
