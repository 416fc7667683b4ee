/*
 * Runs a CameraX screen that binds preview, photo and video use cases to the view lifecycle and
 * hands one capture back to the calling activity. onViewReady posts startCamera, and each lens
 * switch calls it again. Each call unbinds everything and rebinds fresh use cases, replacing
 * imageCapture and videoCapture. The shutter and record handlers read those fields, so they do
 * nothing until the provider's listener has run. A saved photo or an error-free finalized video
 * goes through finishWith, which sets RESULT_OK with the Uri as data and ends the activity.
 */
package org.ixnoto.android.ui.camerax.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.jalrivan.app.R
import databinding.FragmentCameraBinding
import org.ixnoto.android.ui.camerax.utils.setThrottledClick

/**
 * The camera of CameraMainActivity: takes a photo or records a video into the media directory and
 * returns it to the caller as the result's data, with TYPE "IMAGE" or "VIDEO". REQ_TYPE "Camera"
 * in the activity's intent leaves only the photo button.
 */
class CameraFragment : BaseVideoFragment<FragmentCameraBinding>(R.layout.fragment_camera) {

    override val binding: FragmentCameraBinding by lazy { FragmentCameraBinding.inflate(layoutInflater) }

    var isGridEnabled = false
    var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    var cameraProvider: ProcessCameraProvider? = null
    var camera: Camera? = null
    var imageCapture: ImageCapture? = null
    var videoCapture: VideoCapture<Recorder>? = null
    var recording: Recording? = null
    var flashMode: Int = ImageCapture.FLASH_MODE_OFF

    /** Whether this screen may offer HDR (the extensions check shows [FragmentCameraBinding.btnHdr] only then). */
    var M: Boolean = true
    /** The HDR-enabled camera selector the extensions check found; startCamera binds it when set. */
    var J: CameraSelector? = null
    /** The view binding under the shrunk name the extensions check reads. */
    fun d0(): FragmentCameraBinding = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.groupGridLines.isVisible = isGridEnabled
        // Only the exact extra "Camera" hides the record button; a missing extra leaves it
        // visible.
        binding.btnRecordVideo.isVisible = requireActivity().intent.getStringExtra("REQ_TYPE") != "Camera"

        binding.btnGrid.setThrottledClick { toggleGrid() }
        binding.btnFlash.setThrottledClick {
            // Flips between off and on only, and pushes the mode to the bound capture at once.
            // startCamera builds new captures with flashMode, so the choice survives a rebind.
            flashMode = if (flashMode == ImageCapture.FLASH_MODE_OFF) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
            imageCapture?.flashMode = flashMode
            binding.btnFlash.setImageResource(
                if (flashMode == ImageCapture.FLASH_MODE_ON) R.drawable.ic_flash_on else R.drawable.ic_flash_off
            )
        }
        binding.btnSwitchCamera.setThrottledClick {
            // The HDR selector belongs to the previous camera.
            J = null
            // The icon shows the lens a tap would switch to: on the back camera it shows the front
            // icon.
            lensFacing = if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA)
                CameraSelector.DEFAULT_FRONT_CAMERA
            else
                CameraSelector.DEFAULT_BACK_CAMERA
            binding.btnSwitchCamera.setImageResource(
                if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) R.drawable.ic_outline_camera_front else R.drawable.ic_outline_camera_rear
            )
            startCamera()
        }
        binding.btnTakePicture.setThrottledClick { takePicture() }
        binding.btnRecordVideo.setThrottledClick { toggleRecording() }
    }

    /** Shows or hides the grid lines. */
    fun toggleGrid() {
        isGridEnabled = !isGridEnabled
        binding.btnGrid.setImageResource(if (isGridEnabled) R.drawable.ic_grid_on else R.drawable.ic_grid_off)
        binding.groupGridLines.isVisible = isGridEnabled
    }

    override fun onViewReady() {
        // Deferred through the view finder's queue; if its display is still null when startCamera
        // runs, rotation falls back to 0.
        binding.viewFinder.post { startCamera() }
    }

    /** Binds the preview, photo and video use cases to this fragment's lifecycle. */
    fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        // The provider arrives asynchronously, and this listener runs on the main executor, so the
        // capture fields change on the same thread as the click handlers.
        providerFuture.addListener({
            val provider = providerFuture.get()
            cameraProvider = provider
            val rotation = binding.viewFinder.display?.rotation ?: 0
            val preview = Preview.Builder().setTargetRotation(rotation).build()
            val photo = ImageCapture.Builder().setTargetRotation(rotation).setFlashMode(flashMode).build()
            val video = VideoCapture.withOutput(Recorder.Builder().build())
            imageCapture = photo
            videoCapture = video
            provider.unbindAll()
            // When J, the HDR selector, is set, it overrides lensFacing; the switch button clears
            // J so that the new lens is bound.
            camera = provider.bindToLifecycle(viewLifecycleOwner, J ?: lensFacing, preview, photo, video)
            preview.surfaceProvider = binding.viewFinder.surfaceProvider
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * On Android 10 and later, RELATIVE_PATH places the file under mediaDirectory; older versions
     * get no path and use the collection's default folder.
     */
    private fun mediaValues(name: String, mimeType: String): ContentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, mediaDirectory)
        }
    }

    private fun takePicture() {
        val capture = imageCapture ?: return
        // Names the photo from the millisecond clock and saves it as JPEG into the external images
        // collection.
        val options = ImageCapture.OutputFileOptions.Builder(
            requireContext().contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            mediaValues("IMG_" + System.currentTimeMillis(), "image/jpeg"),
        ).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // A null Uri finishes nothing, and onError only logs, so after a failed shot
                    // the screen stays open for another try.
                    outputFileResults.savedUri?.let { finishWith(it, "IMAGE") }
                }

                override fun onError(exception: ImageCaptureException) {
                    exception.printStackTrace()
                }
            })
    }

    @SuppressLint("MissingPermission")
    private fun toggleRecording() {
        val capture = videoCapture ?: return
        // A second tap stops the running recording; its result then arrives through the Finalize
        // event of the listener set when it started.
        val current = recording
        if (current != null) {
            current.stop()
            recording = null
            return
        }
        val options = MediaStoreOutputOptions.Builder(
            requireContext().contentResolver,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        ).setContentValues(mediaValues("VID_" + System.currentTimeMillis(), "video/mp4")).build()
        var pending = capture.output.prepareRecording(requireContext(), options)
        // Audio is added only when RECORD_AUDIO is granted; without it the video is recorded
        // silent rather than refused.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pending = pending.withAudioEnabled()
        }
        // The photo button stays hidden while recording and comes back only if finalizing fails,
        // because success ends the activity.
        binding.btnTakePicture.isVisible = false
        recording = pending.start(ContextCompat.getMainExecutor(requireContext())) { event ->
            if (event is VideoRecordEvent.Finalize) {
                // Of all the recording events, only Finalize is acted on.
                if (!event.hasError()) {
                    finishWith(event.outputResults.outputUri, "VIDEO")
                } else {
                    binding.btnTakePicture.isVisible = true
                }
            }
        }
    }

    /**
     * Shared end of both captures: the caller reads the Uri from data and tells photo from video
     * by TYPE.
     */
    private fun finishWith(uri: Uri, type: String) {
        val result = Intent()
        result.data = uri
        result.putExtra("TYPE", type)
        requireActivity().setResult(Activity.RESULT_OK, result)
        requireActivity().finish()
    }

    /** A running recording stops, and is returned, when the screen is left. */
    override fun onStop() {
        super.onStop()
        recording?.stop()
        // Clearing the field makes the next record tap start a new recording instead of stopping a
        // dead one.
        recording = null
    }

    override fun onBackPressed() {
        // Finishes without setResult, so the caller gets RESULT_CANCELED and no data.
        requireActivity().finish()
    }
}
