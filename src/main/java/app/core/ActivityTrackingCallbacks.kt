/*
 * Runs for every activity in the app. Each created activity is forced to portrait, and resume,
 * pause, destroy and save-state events are only logged. Each stop re-registers a call listener
 * under the key "Application", passing the activity that just stopped.
 */
package app.core

import timber.log.Timber
import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.uikit.ui_components.calls.call_manager.listener.BeldeTroCallListener

class ActivityTrackingCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
    }
    override fun onActivityStopped(activity: Activity) {
        // The old "Application" listener is removed before the new one is added, so the key is
        // bound to the activity that stopped most recently.
        BeldeTro.removeCallListener("Application")
        BeldeTroCallListener.addCallListener("Application", activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Any exception from setting the orientation is logged and not rethrown, so activity
        // creation goes on.
        try {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.d("Tracking Activity Resumed: %s", activity.localClassName)
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.d("Tracking Activity Paused: %s", activity.localClassName)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.i("Tracking Activity Destroyed: %s", activity.localClassName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.i("Tracking Activity SaveInstanceState: %s", activity.localClassName)
    }
}
