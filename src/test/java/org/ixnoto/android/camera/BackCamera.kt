package org.ixnoto.android.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import device.PhoneCamera
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helper: the phone's cameras and H.264 encoder (the device's stand-in, PhoneCamera) and the camera's permissions; starts [screen] with REQ_TYPE [reqType] once CameraX has started. */
fun <T : Activity> startCameraScreen(screen: Class<T>, reqType: String): T {
    ProcessCameraProvider.shutdown() // CameraX keeps its camera list from its first start
    val app = RuntimeEnvironment.getApplication()
    PhoneCamera.install(app)
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
    val activity = Robolectric.buildActivity(screen, Intent(app, screen).putExtra("REQ_TYPE", reqType)).setup().get()
    ProcessCameraProvider.getInstance(activity).get() // CameraX starts on its own threads
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}
