/*
 * Receives the image picker's outcome for CommentBottomSheet2. A ready image is loaded as a bitmap
 * and run through scaleAndRotate with the picker's sample size. The file at the image's real path
 * is then compressed asynchronously, and the result goes to TaggedDispatcher with code 14. Extra
 * images are deleted, and errors and cancels show a toast.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.net.Uri
import com.jalrivan.app.R
import com.jalrivan.app.buzz.BuzzActivity
import app.core2.CommonUtils
import app.dispatch2.TaggedDispatcher
import app.imagepick.MediaUtils
import app.imagepick.ResultCallback
import app.media.ImageCompressor
import com.jalrivan.app.utils.ToastUtils
import log.Logger

class PhotoCaptureCallback(
    val fragment: CommentBottomSheet2,
) : ResultCallback {
    override fun onNoImage() {}

    override fun onExtraImage(photoUri: Uri) {
        MediaUtils.deleteMediaFile(fragment.activity, photoUri)
    }

    override fun onError(e: Exception) {
        ToastUtils.showToast(fragment, fragment.getString(R.string.error_sth_went_wrong))
        Logger.debug(CommonUtils.join(PhotoCaptureCallback::class.java.name, " ", e.message))
    }

    override fun onImageReady(photoUri: Uri, sampleSize: Int) {
        val sampled = MediaUtils.loadBitmap(fragment.activity, photoUri)
        // When the bitmap cannot be loaded nothing happens: no toast and no compression.
        if (sampled != null) {
            MediaUtils.scaleAndRotate(sampled, sampleSize)
            ImageCompressor.compressImageAsync(fragment.activity, BuzzActivity.getRealPathFromUri(fragment.requireContext(), photoUri))
                .subscribe(
                    TaggedDispatcher(fragment, 14),
                    { error: Throwable ->
                        ToastUtils.showToast(fragment, fragment.getString(R.string.error_sth_went_wrong))
                        // A compression failure shows the generic error toast and logs the message
                        // under this class's name.
                        Logger.debug(CommonUtils.join(PhotoCaptureCallback::class.java.name, " ", error.message))
                    }
                )

            Logger.debug("onPhotoUriFound--> TAG set")
        }
    }

    override fun onCancel() {
        ToastUtils.showToast(fragment, fragment.getString(R.string.warning_camera_intent_canceled))
    }
}
