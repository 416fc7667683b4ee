/*
 * Dialog click handler for CommentBottomSheet2 whose behaviour is fixed by action at construction,
 * not by the pressed button.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.content.DialogInterface
import com.jalrivan.app.gallary.GalleryActivity

class PickerDialogClickListener(
    private val fragment: CommentBottomSheet2,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        // Action 0 opens the gallery for a result with the current media list and its size; any
        // other action marks audio as awaited, disables attach buttons and calls
        // onPermissionGranted with RECORD_AUDIO.
        if (0 == action) {
            di.cancel()
            fragment.awaitingGallery = true
            fragment.startActivityForResult(
                    GalleryActivity.createIntent(
                            fragment.context, fragment.mediaItems.size, fragment.mediaItems, fragment.postType),
                    fragment.galleryReqCode
            )
        } else {
            di.cancel()
            fragment.awaitingAudio = true
            fragment.disableAttachButtons()
            fragment.onPermissionGranted("android.permission.RECORD_AUDIO")
        }
    }
}
