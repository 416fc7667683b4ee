package app.meeting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.util5.AppUtils

/**
 * [AppUtils.launchActivity] for a result: starts [activityClass] with [extras] (when given) and
 * delivers its result to [activity] under [requestCode].
 */
fun AppUtils.Companion.launchActivity(activity: Activity, activityClass: Class<*>?, extras: Bundle?, requestCode: Int) {
    val intent = Intent(activity, activityClass)
    if (extras != null) {
        intent.putExtras(extras)
    }
    activity.startActivityForResult(intent, requestCode)
}
