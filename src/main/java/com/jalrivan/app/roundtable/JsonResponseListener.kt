package com.jalrivan.app.roundtable

import android.app.Activity
import android.content.Context
import app.core.ResultListener
import app.dispatch2.DispatchingRunnable
import org.json.JSONObject

class JsonResponseListener(private val context:Context, val callback:ResultListener, private val mode:Int) : u5.p_2.b_2<Any> {
    override fun h(response: Any?) {
        val result: String
        when (mode) {
            0 -> {
                val roundtableList = response as JSONObject?
                result = roundtableList.toString()
                (context as Activity).runOnUiThread(ResponseDeliveryRunnable(callback, result))
            }
            else -> {
                val jsonObject = response as JSONObject
                jw.a_2.a("Response >> $jsonObject")
                result = jsonObject.toString()
                (context as Activity).runOnUiThread(DispatchingRunnable(callback, 20, result))
            }
        }
    }
}
