package com.jalrivan.app.scrolls.bottomsheet

import app.core.ResultListener

/**
 * Runnable that reports msg to a ResultListener with code 200; both action branches make the same
 * call.
 */
class MessageCallbackRunnable(
        private val callBack: ResultListener,
        private val msg: String,
        private val action: Int
) : Runnable {

    override fun run() {
        if (0 == action) {
            callBack.onResult(200, msg)
        } else {
            callBack.onResult(200, msg)
        }
    }
}
