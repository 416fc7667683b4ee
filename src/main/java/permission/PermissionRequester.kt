package permission

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat

/** Asks for what the in-app camera needs: the camera, the microphone and, up to Android 9, storage for the recordings. */
object PermissionRequester {
    const val REQUEST_CODE = 10

    val requiredPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    fun requestPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(activity, requiredPermissions, REQUEST_CODE)
    }
}
