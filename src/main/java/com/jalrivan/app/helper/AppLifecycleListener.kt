package com.jalrivan.app.helper

import android.content.Context
import android.util.Log
import androidx.lifecycle.e
import androidx.lifecycle.p_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalrivan.app.JalrivanApplication

class AppLifecycleListener(val context: Context) : e {
    /**
     * Unlike onStart, this also sets restarted.
     */
    override fun f(owner: p_2) {
        JalrivanApplication.debugEnabled = true
        JalrivanApplication.restarted = true
    }

    override fun onStart(owner: p_2) {
        JalrivanApplication.debugEnabled = true
    }

    override fun onStop(owner: p_2) {
        Log.e("onStopApp", "app moved to background")
        FirebaseAnalytics.getInstance(context)
    }

    override fun onDestroy(owner: p_2) {
        // debugEnabled is cleared here and set again by onStart.
        JalrivanApplication.debugEnabled = false
    }
}
