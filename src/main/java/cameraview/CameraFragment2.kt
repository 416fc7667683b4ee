package cameraview

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import org.ixnoto.android.camera.CameraActivity

/**
 * The photo camera of [CameraActivity] (a platform fragment): previews the back camera with CameraX,
 * and returns the photo taken to the caller as the result's data, with TYPE "IMAGE".
 */
class CameraFragment2 : Fragment() {
    companion object {
        /** The host, set on its every create; CameraX binds to its lifecycle and it carries the result. */
        @JvmField var instance: CameraActivity? = null
    }

    var imageCapture: ImageCapture? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btnTakePicture).setOnClickListener { takePicture() }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startCamera()
    }

    /** Binds the preview and the photo use case to the host's lifecycle. */
    fun startCamera() {
        val host = instance ?: return
        val providerFuture = ProcessCameraProvider.getInstance(host)
        providerFuture.addListener({
            val provider = providerFuture.get()
            val finder = view?.findViewById<PreviewView>(R.id.viewFinder) ?: return@addListener
            val preview = Preview.Builder().build()
            val photo = ImageCapture.Builder().build()
            imageCapture = photo
            provider.unbindAll()
            provider.bindToLifecycle(host, CameraSelector.DEFAULT_BACK_CAMERA, preview, photo)
            preview.surfaceProvider = finder.surfaceProvider
        }, ContextCompat.getMainExecutor(host))
    }

    private fun takePicture() {
        val capture = imageCapture ?: return
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis())
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        val options = ImageCapture.OutputFileOptions.Builder(
            activity.contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
        ).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(activity), photoSaved)
    }

    /** CameraX's answer to a photo taken: the saved photo goes back to the caller. */
    val photoSaved = object : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            val uri = outputFileResults.savedUri ?: return
            val host = instance ?: return
            host.setResult(Activity.RESULT_OK, Intent().setData(uri).putExtra("TYPE", "IMAGE"))
            host.finish()
        }

        override fun onError(exception: ImageCaptureException) {
            exception.printStackTrace()
        }
    }
}
