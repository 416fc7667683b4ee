/*
 * Handles camera results for the highlight screen. Errors and cancels show toasts, and errors are
 * also logged. A decodable photo has its file compressed asynchronously, and the result goes to
 * the screen's onImageCompressed. Surplus images are deleted.
 */
package com.jalrivan.app.showcase

import android.graphics.Bitmap
import android.net.Uri
import app.imagepick.MediaUtils
import app.imagepick.ResultCallback
import com.jalrivan.app.R
import com.jalrivan.app.buzz.BuzzActivity
import app.media.ImageCompressor
import log.Logger
import app.meeting.showToast

class HighlightCameraCallback(val activity: AddHighlightMediaActivity) : ResultCallback {
    override fun onError(e: Exception) {
        activity.showToast(activity.getString(R.string.error_sth_went_wrong))
        Logger.log(HighlightCameraCallback::class.java.name + " " + e.message)
    }

    override fun onCancel() {
        activity.showToast(activity.getString(R.string.warning_camera_intent_canceled))
    }

    override fun onNoImage() {
    }

    /**
     * Compression starts only when the URI decodes to a bitmap. It reads the file at the resolved
     * path, so the scaled and rotated bitmap is not what gets compressed.
     */
    override fun onImageReady(photoUri: Uri, rotation: Int) {
        val bitmap: Bitmap? = MediaUtils.loadBitmap(activity, photoUri)
        if (bitmap != null) {
            MediaUtils.scaleAndRotate(bitmap, rotation)
            ImageCompressor.compressImageAsync(activity, BuzzActivity.getRealPathFromUri(activity, photoUri)).subscribe(
                { activity.onImageCompressed(it) }, {
                    it.printStackTrace()
                    activity.showToast(activity.getString(R.string.error_sth_went_wrong))
                    Logger.log(HighlightCameraCallback::class.java.name + " " + it.message)
                }
            )
            Logger.log("onPhotoUriFound--> TAG set")
        }
    }

    /**
     * Deletes any extra captured file the camera produced.
     */
    override fun onExtraImage(photoUri: Uri) = MediaUtils.deleteMediaFile(activity, photoUri)
}
