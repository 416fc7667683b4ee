/*
 * Checks CameraActivity's photo flow: with camera permission its CameraFragment2 binds an
 * ImageCapture use case in CameraX, and a saved photo returns to the caller as RESULT_OK with the
 * image's Uri and TYPE IMAGE. Without the permission the fragment first asks for it and leaves
 * imageCapture null until the grant comes back. Each test installs PhoneCamera into a freshly shut
 * down CameraX, waits for CameraX to start, then idles the main looper before checking bindings.
 */
package org.ixnoto.android.camera

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import cameraview.CameraFragment2
import com.jalrivan.app.R
import device.PhoneCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 61: capture a photo: the camera screen shows its CameraX fragment; the photo saved returns to the caller. */
@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    /**
     * Order matters: CameraX is shut down before PhoneCamera is installed, so the next CameraX
     * start picks up the installed cameras.
     */
    @Before fun camera() { ProcessCameraProvider.shutdown(); PhoneCamera.install(RuntimeEnvironment.getApplication()) } // CameraX keeps its camera list from its first start
    /**
     * Shuts CameraX down after each test so no bound use case carries into the next one.
     */
    @After fun closeCamera() { ProcessCameraProvider.shutdown() }

    @Test
    fun cameraBindsAndThePhotoTakenReturns() {
        // Granted before the activity is built, so the screen starts without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val cameraX = ProcessCameraProvider.getInstance(activity).get() // CameraX starts on its own threads
        // Runs the work queued on the main thread before the assertions look at bindings.
        shadowOf(Looper.getMainLooper()).idle()
        // activity.fragmentManager is the platform fragment manager, so CameraFragment2 is looked
        // up there and not in a support manager.
        val fragment = activity.fragmentManager.findFragmentById(R.id.container) as CameraFragment2
        // CameraFragment2.instance is expected to hold this activity once the fragment is up.
        assertSame(activity, CameraFragment2.instance)
        // The !! throws if the fragment never created imageCapture; isBound then confirms CameraX
        // holds it.
        assertTrue(cameraX.isBound(fragment.imageCapture!!))

        // The click starts a capture; its result is handed over by hand below.
        fragment.view.findViewById<View>(R.id.btnTakePicture).performClick()
        // No frames come from Robolectric's camera: CameraX's answer is handed over as CameraX hands it.
        val photo = Uri.parse("content://media/external/images/media/7")
        // photoSaved is the fragment's saved-image callback, and handing it an OutputFileResults
        // with a Uri is what makes the activity return.
        fragment.photoSaved.onImageSaved(ImageCapture.OutputFileResults(photo))

        // The activity is expected to set RESULT_OK with the photo's Uri as the intent data and
        // TYPE IMAGE, then finish.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(photo, shadowOf(activity).resultIntent.data)
        assertEquals("IMAGE", shadowOf(activity).resultIntent.getStringExtra("TYPE"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutCameraPermissionItAsksBeforeStarting() {
        // No permission is granted here, unlike the test above.
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val cameraX = ProcessCameraProvider.getInstance(activity).get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.fragmentManager.findFragmentById(R.id.container) as CameraFragment2
        // Robolectric records the permission request as an activity started for result, whose
        // action and names extra identify the request.
        val ask = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)
        // Only CAMERA is requested.
        assertEquals(listOf(Manifest.permission.CAMERA), ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
        // Null shows no use case was created before the user answered.
        assertNull(fragment.imageCapture)

        // The user allows it: the system hands the fragment the answer, and the camera starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The grant is recorded before this callback, so a permission check inside it sees CAMERA
        // as granted; request code 1 and PERMISSION_GRANTED are passed for the one permission.
        fragment.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        // The same cameraX as before, now with imageCapture bound.
        assertTrue(cameraX.isBound(fragment.imageCapture!!))
    }
}
