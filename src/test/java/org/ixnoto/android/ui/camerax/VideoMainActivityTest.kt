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
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/** Job 43: the snip-it composer's video camera (REQ_TYPE "VIDEO"): with the torch on, the record button starts a recording. */
@RunWith(RobolectricTestRunner::class)
class VideoMainActivityTest {
    @After fun closeCamera() { ProcessCameraProvider.shutdown() }

    @Test
    fun recordButtonRecordsWithTheTorchOn() {
        addBackCamera()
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
        val activity = Robolectric.buildActivity(VideoMainActivity::class.java,
            Intent(app, VideoMainActivity::class.java).putExtra("REQ_TYPE", "VIDEO")).setup().get()
        ProcessCameraProvider.getInstance(activity).get() // CameraX starts on its own threads
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoFragment
        fragment.binding.btnFlash.performClick()
        fragment.binding.btnRecordVideo.performClick()
        assertTrue(fragment.binding.recordingChronometer.isVisible)
    }
}
