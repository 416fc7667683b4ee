/*
 * Mirrors lifecycle events into static JalrivanApplication flags: debugEnabled is set true on
 * start and resume and false on destroy, while restarted is set true on resume and is never
 * cleared here.
 */
package com.jalrivan.app.helper

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalrivan.app.JalrivanApplication

class AppLifecycleListener(val context: Context) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // Resume always follows start, so restarted is set even on the first resume.
        JalrivanApplication.debugEnabled = true
        JalrivanApplication.restarted = true
    }

    override fun onStart(owner: LifecycleOwner) {
        JalrivanApplication.debugEnabled = true
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.e("onStopApp", "app moved to background")
        FirebaseAnalytics.getInstance(context)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        JalrivanApplication.debugEnabled = false
    }
}
