package app.permissions

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks the user for permissions; the answer comes to the activity's onRequestPermissionsResult. */
object PermissionRequester {
    @JvmStatic
    fun request(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
