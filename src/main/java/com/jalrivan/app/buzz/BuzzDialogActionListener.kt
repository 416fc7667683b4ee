/*
 * Dispatches a dialog button click to one of four screens, chosen by the what code given at
 * construction, with v cast to the screen type that code expects. Code 0 closes the dialog on
 * BuzzActivity, switches on mention mode, disables the action buttons and asks Dexter for audio
 * recording permission, with the results going to the activity's listeners. Code 1 shows and
 * starts the document upload animation on PicDocAttachRtActivity and stores the file bytes as
 * Base64. Code 2, and any other value, first sets a pending flag and then opens the gallery for a
 * result, from a comment bottom sheet or from the highlight media screen.
 */
package com.jalrivan.app.buzz

import android.Manifest
import android.content.DialogInterface
import app.util5.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.karumi.dexter.Dexter
import com.jalrivan.app.R
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.roundtable.PicDocAttachRtActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import java.io.IOException
import java.util.Base64

class BuzzDialogActionListener(val v: Any?, val what: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (what) {
            0 -> {
                // If v is not the type this code expects, the cast throws ClassCastException at
                // click time, and the same holds in every branch.
                val rv = v as BuzzActivity
                dialog.cancel()
                rv.isMentionActive = true
                // The buttons are turned off before the permission check starts. Dexter then
                // reports grants to permissionListener and errors to attachmentHelper.
                rv.disableActionButtons()
                Dexter.withContext(rv)
                    .withPermissions(Manifest.permission.RECORD_AUDIO)
                    .withListener(rv.permissionListener)
                    .withErrorListener(rv.attachmentHelper).check()
            }
            1 -> {
                val rtActivity = v as PicDocAttachRtActivity
                // Unlike the other branches, this one does not close the dialog.
                rtActivity.uploadSource = "docupload"

                AppUtils.showIfNotNull(rtActivity.findCachedViewById(R.id.ll_media_upload_animation_doc))
                // The container is looked up again here with !!, so a missing
                // ll_media_upload_animation_doc throws NullPointerException on this line, although
                // the call above accepts null.
                AppUtils.showIfNotNull(
                    rtActivity.findCachedViewById(R.id.ll_media_upload_animation_doc)!!
                        .findViewById<LottieAnimationView>(R.id.lottieUploadMedia)
                )
                rtActivity.findCachedViewById(R.id.ll_media_upload_animation_doc)!!
                    .findViewById<LottieAnimationView>(R.id.lottieUploadMedia).playAnimation()
                try {
                    // The document bytes are stored in documentPath as a Base64 string.
                    rtActivity.documentPath = Base64.getEncoder().encodeToString(rtActivity.fileBytes)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val mCommentBottomSheet = v as CommentBottomSheet
                dialog.cancel()
                // The flag is set before launch. The gallery result comes back under
                // REQUEST_CODE_GALLERY.
                mCommentBottomSheet.pendingGallery = true
                // The existing attachment count and list go to the gallery together with
                // sourceType, so the new pick is made alongside what is already attached.
                mCommentBottomSheet.startActivityForResult(
                    GalleryActivity.createIntent(
                        mCommentBottomSheet.context,
                        mCommentBottomSheet.attachments.size,
                        mCommentBottomSheet.attachments,
                        mCommentBottomSheet.sourceType
                    ),
                    mCommentBottomSheet.REQUEST_CODE_GALLERY
                )
            }
            else -> {
                // Every code other than 0, 1 and 2 lands here, so v must be an
                // AddHighlightMediaActivity.
                val activity = v as AddHighlightMediaActivity
                dialog.cancel()
                activity.storagePending = true
                activity.startActivityForResult(
                    GalleryActivity.createIntentWithSource(
                        activity, activity.selectedItems.size, activity.selectedItems, 3,
                        activity.requestType, "HIGHLIGHT", ""
                    ),
                    activity.galleryRequestCode
                )
            }
        }
    }
}
