/*
 * Receives the image picker's outcome for CommentBottomSheet. A ready image is loaded as a bitmap
 * and run through scaleAndRotate with the picker's sample size. The file at the image's real path
 * is then compressed asynchronously, and the result goes to CallbackAdapter2 with code 24. Extra
 * images are deleted, and errors and cancels show a toast.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.net.Uri
import com.jalrivan.app.R
import com.jalrivan.app.buzz.BuzzActivity
import app.core2.CommonUtils
import app.dispatch2.CallbackAdapter2
import app.imagepick.MediaUtils
import app.imagepick.ResultCallback
import app.media.ImageCompressor
import app.model2.CallbackAdapter
import com.jalrivan.app.utils.ToastUtils
import log.Logger

class BottomSheetPhotoCallback(
    val fragment: CommentBottomSheet,
) : ResultCallback {
    override fun onNoImage() {}

    override fun onExtraImage(photoUri: Uri) {
        MediaUtils.deleteMediaFile(fragment.activity, photoUri)
    }

    override fun onError(e: Exception) {
        ToastUtils.showToast(fragment, fragment.getString(R.string.error_sth_went_wrong))
        Logger.debug(CommonUtils.join(BottomSheetPhotoCallback::class.java.name, " ", e.message))
    }

    override fun onImageReady(photoUri: Uri, sampleSize: Int) {
        val sampled = MediaUtils.loadBitmap(fragment.activity, photoUri)
        // When the bitmap cannot be loaded nothing happens: no toast and no compression.
        if (sampled != null) {
            MediaUtils.scaleAndRotate(sampled, sampleSize)
            ImageCompressor.compressImageAsync(
                fragment.activity,
                BuzzActivity.getRealPathFromUri(fragment.requireContext(), photoUri)
            )
                .subscribe(
                    CallbackAdapter2(fragment, 24),
                    {
                        // A compression failure shows the generic error toast, then is handed to
                        // CallbackAdapter with code 12.
                        ToastUtils.showToast(fragment, fragment.getString(R.string.error_sth_went_wrong))
                        CallbackAdapter(12).accept(it)
                    }
                )
            Logger.debug("onPhotoUriFound--> TAG set")
        }
    }

    override fun onCancel() {
        ToastUtils.showToast(fragment, fragment.getString(R.string.warning_camera_intent_canceled))
    }
}
