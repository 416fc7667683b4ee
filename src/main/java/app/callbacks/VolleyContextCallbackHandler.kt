/*
 * Passes Volley JSON responses to a ResultListener by posting runnables to the UI thread of the
 * activity held as context. Type 1 logs the response and wraps it in a DispatchRunnable2 with code
 * 21. Any other type wraps it in a MessageCallbackRunnable. Errors print their stack trace and
 * report the localized facing-difficulty string through onError.
 */
package app.callbacks

import android.app.Activity
import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.scrolls.bottomsheet.MessageCallbackRunnable

import app.core.ResultListener
import app.dispatch2.DispatchRunnable2
import log.Logger

import org.json.JSONObject

class VolleyContextCallbackHandler (private val context: Context, private val callBack: ResultListener, private val type: Int): Response.ErrorListener, Response.Listener<JSONObject> {
    /**
     * Dashboard callbacks built with this constructor get type 0, so their responses go through
     * MessageCallbackRunnable.
     */
    constructor(callBack: DashboardActivity.DashboardActivityCallback, context: Context) : this(context, callBack, 0)
    override fun onResponse(response: JSONObject) {
        when (type) {
            1 -> {
                // Both branches cast context to Activity, so a context that is not an Activity
                // throws ClassCastException here.
                Logger.log("Response >> $response")
                (context as Activity).runOnUiThread(
                    DispatchRunnable2(
                        callBack, 21, response.toString()
                    )
                )
            }
            else -> {
                (context as Activity).runOnUiThread(
                    MessageCallbackRunnable(
                        callBack, response.toString(), 1
                    )
                )
            }
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        error.printStackTrace()
        callBack.onError(context.getString(R.string.facing_difficulty_msg))
    }

}
