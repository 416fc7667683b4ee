/*
 * Checks that CameraMainActivity started with REQ_TYPE Camera shows a photo-only CameraFragment
 * and binds its ImageCapture in CameraX. startCameraScreen installs PhoneCamera, grants the
 * permissions, starts the screen and waits for CameraX and the main looper.
 */
package org.ixnoto.android.ui.camerax

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.view.isVisible
import com.jalrivan.app.R
import org.ixnoto.android.camera.startCameraScreen
import org.ixnoto.android.ui.camerax.fragments.CameraFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 61: capture a photo with the camera most callers start (chat kit: REQ_TYPE "Camera"): CameraX binds, photos only. */
@RunWith(RobolectricTestRunner::class)
class CameraMainActivityTest {
    /**
     * Shuts CameraX down after the test so nothing stays bound into the next one.
     */
    @After fun closeCamera() { ProcessCameraProvider.shutdown() }

    @Test
    fun photoOnlyCameraBindsCameraX() {
        val activity = startCameraScreen(CameraMainActivity::class.java, "Camera")
        // The provider the screen bound to, used only to ask isBound.
        val cameraX = ProcessCameraProvider.getInstance(activity).get()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CameraFragment
        // Photo only: the record-video button is hidden for REQ_TYPE Camera.
        assertFalse(fragment.binding.btnRecordVideo.isVisible)
        // The !! throws if the fragment has no ImageCapture.
        assertTrue(cameraX.isBound(fragment.imageCapture!!))
    }
}
