package com.jalrivan.app.scrolls.bottomsheet

import android.os.Handler
import android.os.Looper

/**
 * Supplies a new Handler on the calling thread's Looper; throws if that thread has none.
 */
object MainHandlerProvider : () -> Handler {

    override fun invoke(): Handler {
        val looper = Looper.myLooper()
        return Handler(looper!!)
    }
}
