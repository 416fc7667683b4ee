/*
 * Turns a Volley JSON response into a string and delivers it to the callback on the UI thread, so
 * the context passed in must be an Activity. Mode 0 uses a plain delivery runnable. Any other mode
 * logs the response and dispatches it with the code 20.
 */
package com.jalrivan.app.roundtable

import android.app.Activity
import android.content.Context
import app.core.ResultListener
import app.dispatch2.DispatchingRunnable
import com.android.volley.Response
import org.json.JSONObject
import timber.log.Timber

class JsonResponseListener(private val context:Context, val callback:ResultListener, private val mode:Int) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject?) {
        val result: String
        when (mode) {
            0 -> {
                // The nullable cast lets a null response through, and its toString gives "null".
                val roundtableList = response as JSONObject?
                result = roundtableList.toString()
                (context as Activity).runOnUiThread(ResponseDeliveryRunnable(callback, result))
            }
            else -> {
                // Here the non-null cast throws on a null response.
                val jsonObject = response as JSONObject
                Timber.d("Response >> $jsonObject")
                result = jsonObject.toString()
                (context as Activity).runOnUiThread(DispatchingRunnable(callback, 20, result))
            }
        }
    }
}
