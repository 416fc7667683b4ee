package com.jalrivan.app.scrolls.activities

import androidx.lifecycle.Observer
import app.util5.AppUtils
import log.Logger

/** A failed scroll request closes the progress dialog and is logged. */
class ErrorLiveDataObserver : Observer<String> {
    override fun onChanged(value: String) {
        AppUtils.dismissDialog()
        Logger.log("scroll request failed: $value")
    }
}
