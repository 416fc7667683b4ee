package org.ixnoto.android.ui.camerax

import android.Manifest
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.view.isVisible
import com.jalrivan.app.R
import org.ixnoto.android.camera.addBackCamera
import org.ixnoto.android.ui.camerax.fragments.CameraFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/** Job 61: capture a photo with the camera most callers start (chat kit: REQ_TYPE "Camera"): CameraX binds, photos only. */
@RunWith(RobolectricTestRunner::class)
class CameraMainActivityTest {
    @After fun closeCamera() { ProcessCameraProvider.shutdown() }

    @Test
    fun photoOnlyCameraBindsCameraX() {
        addBackCamera()
        // The fragment also binds video: CameraX looks for an H.264 encoder among the codecs.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
                .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                    profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; level = MediaCodecInfo.CodecProfileLevel.AVCLevel41 }))
                .build()).build())
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val activity = Robolectric.buildActivity(CameraMainActivity::class.java,
            Intent(app, CameraMainActivity::class.java).putExtra("REQ_TYPE", "Camera")).setup().get()
        val cameraX = ProcessCameraProvider.getInstance(activity).get() // CameraX starts on its own threads
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CameraFragment
        assertFalse(fragment.binding.btnRecordVideo.isVisible)
        assertTrue(cameraX.isBound(fragment.imageCapture!!))
    }
}
