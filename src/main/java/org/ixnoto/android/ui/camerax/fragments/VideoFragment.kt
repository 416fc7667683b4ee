/*
 * Runs a CameraX video screen whose buttons change recording state, lens, grid and torch.
 * onViewReady posts startCamera, which binds a Preview and a VideoCapture<Recorder> to this
 * fragment's lifecycle and stores them with the Camera in the shared fields. The display listener
 * reads those fields to re-aim rotation, the flash controls use camera for the torch, and
 * imageCapture wraps videoCapture for the record click's dispatcher. A record click flips
 * isCapturing, runs the chronometer and blink animation, hides the gallery button while recording,
 * and then passes the click on. onStop turns the torch off and resets the flash state.
 */
package org.ixnoto.android.ui.camerax.fragments

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import com.jalrivan.app.R
import databinding.FragmentVideoBinding
import kotlin.properties.Delegates
import org.ixnoto.android.ui.camerax.VideoMainActivity
import org.ixnoto.android.ui.camerax.utils.AppPreferences
import org.ixnoto.android.ui.camerax.utils.setThrottledClick

@SuppressLint("RestrictedApi")
class VideoFragment : BaseVideoFragment<FragmentVideoBinding>(R.layout.fragment_video) {

    /**
     * Lazy, so the context is only required on first use, after the fragment is attached.
     */
    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    var preview: Preview? = null
    var videoCapture: VideoCapture<Recorder>? = null

    /**
     * Every assignment resets the icon, even one with the same value; any mode other than AUTO or
     * ON shows the off icon.
     */
    var flashMode: Int by Delegates.observable(
        initialValue = ImageCapture.FLASH_MODE_OFF,
        onChange = { _, _, newValue ->
            when (newValue) {
                ImageCapture.FLASH_MODE_AUTO -> binding.btnFlash.setImageResource(R.drawable.ic_flash_auto)
                ImageCapture.FLASH_MODE_ON -> binding.btnFlash.setImageResource(R.drawable.ic_flash_on)
                else -> binding.btnFlash.setImageResource(R.drawable.ic_flash_off)
            }
        }
    )

    private var isGridEnabled = false
    var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /** The lens in use (lensFacing), under the name the switch button's click handler reads. */
    val cameraSelector get() = lensFacing
    var isCapturing: Boolean = false
    var isFlashOn: Boolean = false
    var camera: Camera? = null
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * -1 means not yet known. Until the post below sets it, onDisplayChanged matches no display.
     */
    var displayId: Int = -1
    private val prefsHelper by lazy {
        AppPreferences.factory.create(requireContext())
    }
    /**
     * Loops forever between full and half alpha. cancel() also fires the end listener, so stopping
     * a recording puts the button back at alpha 1.
     */
    val blinkAnimator by lazy {
        ObjectAnimator.ofFloat(binding.btnRecordVideo, View.ALPHA, 1f, 0.5f)
            .apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                doOnEnd {
                    binding.btnRecordVideo.alpha = 1f
                }
            }
    }

    override val binding: FragmentVideoBinding by lazy { FragmentVideoBinding.inflate(layoutInflater) }

    /** The binding, under the function name the merged record click (meet's ClickDispatcher) calls. */
    fun binding() = binding

    /** Where recordings go: the media directory (a MediaStore relative path from Q on, else a folder). */
    fun outputDirectory(): String = mediaDirectory

    /**
     * Cache behind imageCapture. It is kept only while its useCase is the same object as
     * videoCapture.
     */
    private var legacyCapture: androidx.camera.core.VideoCapture? = null

    /**
     * videoCapture under CameraX 1.0's VideoCapture API, for the merged record click; null until the
     * camera is bound. The same wrapper is kept while the use case stays, so a stop reaches the
     * recording its start began.
     */
    val imageCapture: androidx.camera.core.VideoCapture?
        get() = videoCapture?.let { capture ->
            legacyCapture?.takeIf { it.useCase === capture }
                ?: androidx.camera.core.VideoCapture(capture, requireContext()).also { legacyCapture = it }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The grid toggle below changes only this field and the views; it does not write this key.
        isGridEnabled = prefsHelper.prefs.getBoolean("sPrefGridVideo", false)
        binding.btnGrid.setImageResource(if (isGridEnabled) R.drawable.ic_grid_on else R.drawable.ic_grid_off)
        binding.groupGridLines.isVisible = isGridEnabled


        // The viewfinder's display is only reachable once the view is attached, hence the post.
        binding.viewFinder.post { displayId = binding.viewFinder.display.displayId }

        activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }

        binding.btnRecordVideo.setThrottledClick {
            updateGalleryButton()
        }

        binding.btnFlash.setThrottledClick {
        }

        // HANDLE THE ORIENTATION OF THE CAMERA
        displayManager.registerDisplayListener(displayListener, null)
        // Registers again on each attach and unregisters on detach, so the listener only runs
        // while the viewfinder is in a window.
        binding.viewFinder.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = displayManager.registerDisplayListener(displayListener, null)
            override fun onViewDetachedFromWindow(v: View) = displayManager.unregisterDisplayListener(displayListener)
        })

        // The first click sets isCapturing, resets the chronometer base to now so it counts from
        // zero, and starts the blink. The next click stops both. The dispatcher reads this
        // fragment's state after the flip.
        binding.btnRecordVideo.setOnClickListener {
            isCapturing = !isCapturing
            if (isCapturing) {
                binding.txtVideoTime.base = SystemClock.elapsedRealtime()
                binding.txtVideoTime.start()
                blinkAnimator.start()
            } else {
                binding.txtVideoTime.stop()
                blinkAnimator.cancel()
            }
            updateGalleryButton()
            com.jalrivan.meet.view.fragment.ClickDispatcher(this, 4).onClick(it) // starts or stops the recording
        }
        binding.btnGallery.setOnClickListener { onBackPressed() }
        // Flips between the back and front camera. startCamera then unbinds everything and binds
        // new use cases with the new lens.
        binding.btnSwitchCamera.setOnClickListener {
            lensFacing = if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA)
                CameraSelector.DEFAULT_FRONT_CAMERA
            else
                CameraSelector.DEFAULT_BACK_CAMERA
            startCamera()
        }
        binding.btnGrid.setOnClickListener {
            isGridEnabled = !isGridEnabled
            binding.btnGrid.setImageResource(if (isGridEnabled) R.drawable.ic_grid_on else R.drawable.ic_grid_off)
            binding.groupGridLines.isVisible = isGridEnabled
        }
        // Same steps as toggleFlash. With no bound camera the torch call is skipped, but the flag
        // and icon still change.
        binding.btnFlash.setOnClickListener {
            isFlashOn = !isFlashOn
            camera?.cameraControl?.enableTorch(isFlashOn)
            flashMode = if (isFlashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        }
        binding.txtCaptureImage.setOnClickListener { onBackPressed() }


        // Copies the REQ_TYPE extra into the activity's outputPath. When it is "VIDEO", the
        // photo-capture text is hidden. Any exception here, including an activity that is not a
        // VideoMainActivity, is caught and leaves the views as they are.
        try {
            val myActivity = (activity as VideoMainActivity?)!!
            if (myActivity.intent.hasExtra("REQ_TYPE")) {
                myActivity.outputPath = myActivity.intent.getStringExtra("REQ_TYPE").toString()
            }
            if (myActivity.outputPath == "VIDEO")
                binding.txtCaptureImage.isVisible = false
        } catch (e: Exception) {
        }
    }

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(p0: Int) {}
        override fun onDisplayRemoved(p0: Int) {}
        // Only the display recorded in displayId updates the rotation of both use cases. With no
        // view, the callback returns Unit.
        override fun onDisplayChanged(p0: Int) = view?.let { view ->
            if (p0 == displayId) {
                preview?.setTargetRotation(view.display.rotation)
                videoCapture?.setTargetRotation(view.display.rotation)
            }
        } ?: Unit
    }

    /**
     * Posted so the viewfinder has a display before startCamera reads its rotation.
     */
    override fun onViewReady() {
        binding.viewFinder.post {
            startCamera()
        }
    }

    /**
     * Posted so the visibility is set on the button's UI thread after the current click finishes.
     */
    private fun updateGalleryButton() {
        binding.btnGallery.post {
            binding.btnGallery.isVisible = !isCapturing
        }
    }

    /**
     * Shows the newest saved photo or video as the gallery button's picture. The media query runs
     * on the caller's dispatcher (the camera task starts it on IO); the view is set on the main one.
     */
    suspend fun startVideoCoroutine() {
        // An empty media list gives null, and the function returns without touching the button.
        val newest = queryMedia().maxByOrNull { it.date } ?: return
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            com.bumptech.glide.Glide.with(this@VideoFragment).load(newest.uri).into(binding.btnGallery)
        }
    }

    /** Turns the torch on or off, as the flash button does; the icon follows flashMode. */
    fun toggleFlash() {
        isFlashOn = !isFlashOn
        camera?.cameraControl?.enableTorch(isFlashOn)
        flashMode = if (isFlashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
    }

    /** Declare and bind preview and capture use cases */
    fun startCamera() {
        val viewFinder = binding.viewFinder
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, so the views and binding can be read inside it.
        cameraProviderFuture.addListener({
            val provider = cameraProviderFuture.get()
            cameraProvider = provider

            // Rotation is taken once, at bind time. Later turns reach the use cases only through
            // displayListener.
            val rotation = viewFinder.display.rotation
            val previewUseCase = Preview.Builder()
                .setTargetRotation(rotation)
                .build()
            val videoUseCase = VideoCapture.Builder(Recorder.Builder().build())
                .setTargetRotation(rotation)
                .build()
            // Replacing videoCapture makes imageCapture build a fresh wrapper on its next read,
            // because the cached one's useCase no longer matches.
            preview = previewUseCase
            videoCapture = videoUseCase

            // Must unbind the use-cases before rebinding them
            provider.unbindAll()
            // Bound to the fragment itself, so the camera follows the fragment's lifecycle rather
            // than the view's.
            camera = provider.bindToLifecycle(this, lensFacing, previewUseCase, videoUseCase)

            // Attach the viewfinder's surface provider to preview use case
            previewUseCase.setSurfaceProvider(viewFinder.surfaceProvider)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    override fun onStop() {
        super.onStop()

        // Turn off the torch
        camera?.cameraControl?.enableTorch(false)
        // Resetting the flag keeps the next flash toggle turning the torch on. Setting flashMode
        // resets the icon.
        isFlashOn = false
        flashMode = ImageCapture.FLASH_MODE_OFF
    }

    /**
     * Finishes the whole activity. The gallery button and the capture-image text also use this to
     * leave.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }
}
