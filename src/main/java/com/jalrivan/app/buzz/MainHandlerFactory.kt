/*
 * Builds a Handler on the calling thread's Looper, and throws when that thread has none.
 */
package com.jalrivan.app.buzz

import android.os.Handler
import android.os.Looper

object MainHandlerFactory : (()-> Any) {
    override fun invoke(): Handler {
        val myLooper: Looper = Looper.myLooper()!!
        return Handler(myLooper)
    }
}
