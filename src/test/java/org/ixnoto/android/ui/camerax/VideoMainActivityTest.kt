/*
 * Checks that VideoMainActivity with REQ_TYPE VIDEO starts a recording when the record button is
 * pressed after the flash button, shown by the recording chronometer becoming visible.
 * startCameraScreen does the camera, permission and CameraX start-up.
 */
package org.ixnoto.android.ui.camerax

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.view.isVisible
import com.jalrivan.app.R
import org.ixnoto.android.camera.startCameraScreen
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 43: the snip-it composer's video camera (REQ_TYPE "VIDEO"): with the torch on, the record button starts a recording. */
@RunWith(RobolectricTestRunner::class)
class VideoMainActivityTest {
    /**
     * Shuts CameraX down so nothing stays bound after the test.
     */
    @After fun closeCamera() { ProcessCameraProvider.shutdown() }

    @Test
    fun recordButtonRecordsWithTheTorchOn() {
        val activity = startCameraScreen(VideoMainActivity::class.java, "VIDEO")

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoFragment
        // The flash button is pressed first, so the recording starts with the torch on.
        fragment.binding.btnFlash.performClick()
        fragment.binding.btnRecordVideo.performClick()
        // A visible chronometer is the only sign of a started recording checked here.
        assertTrue(fragment.binding.recordingChronometer.isVisible)
    }
}
