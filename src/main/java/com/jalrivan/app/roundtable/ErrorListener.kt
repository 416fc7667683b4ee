/*
 * Turns a Volley error into a ResultListener failure: the stack trace is printed and onError is
 * called with an empty string. The type value picks a branch, but all five branches (0 through 3
 * and the default) do the same thing.
 */
package com.jalrivan.app.roundtable

import app.core.ResultListener
import com.android.volley.Response
import com.android.volley.VolleyError

class ErrorListener(private val callback: ResultListener, private val type: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        when (type) {
            0 -> {
                error.printStackTrace()
                callback.onError("")
            }

            1 -> {
                error.printStackTrace()
                callback.onError("")
            }

            2 -> {
                error.printStackTrace()
                callback.onError("")
            }

            3 -> {
                error.printStackTrace()
                callback.onError("")
            }

            else -> {
                error.printStackTrace()
                callback.onError("")
            }
        }
    }
}
