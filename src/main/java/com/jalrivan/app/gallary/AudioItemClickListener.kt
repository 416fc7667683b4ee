/*
 * Handles a tap on an audio tile by toggling its isSnap flag and keeping the shared static
 * GalleryActivity.selectedCount in step, so that at most one audio is picked, and only while no
 * other media is selected. holder.listener must be an AudioGallaryFragment, or the cast throws. A
 * tap that would break that rule changes no state and shows a toast instead.
 */
package com.jalrivan.app.gallary

import android.graphics.Color
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.utils.ToastUtils
import log.Logger
import app.utils.CommonUtils

class AudioItemClickListener(
    val holder: AudioAdapter.GalleryViewHolder,
    val post: PostAttachment,
    val position: Int
)  : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = holder.listener as AudioGallaryFragment
        Logger.debug("onItemClick: ")

        // This is the deselect path, taken when the tile is already picked and the counter is
        // between 1 and mediaLimit; with one audio picked, the count drops from 1 to 0.
        if (post.isSnap && (GalleryActivity.selectedCount <= GalleryActivity.mediaLimit) && GalleryActivity.selectedCount > 0) {
            post.isSnap = false
            GalleryActivity.selectedCount--
            if (GalleryActivity.selectedCount == 0) {
                fragment.styleSaveButton(Color.WHITE, R.color.mid_grey)
            }
            Logger.debug("onItemClick: %d", GalleryActivity.selectedCount)
            fragment.adapter.items[position] = post
            fragment.adapter.notifyItemChanged(position)
        } else if (!post.isSnap && GalleryActivity.selectedCount < GalleryActivity.mediaLimit && GalleryActivity.selectedCount == 0) {
            val message = fragment.message

            if (message.isNotEmpty() && message.contains(
                    "REC_RT_UPLOAD", ignoreCase = true)
            ) {
                var valid =
                    CommonUtils.isRecordingValid(fragment.context, post.filePath)
                // A failed recording check returns before the refresh at the end, so the tile is
                // left as it was.
                if (!valid) {
                    return
                }
            }
            if (fragment.adapter.selectedItems.size + fragment.selectedMedia == 0) {
                post.isSnap = true
                GalleryActivity.selectedCount++
                fragment.styleSaveButton(Color.BLACK, R.color.white)
                Logger.debug("onItemClick: %d", GalleryActivity.selectedCount)
                fragment.adapter.items[position] = post
                fragment.adapter.notifyItemChanged(position)
            } else {
                ToastUtils.showToast(
                    fragment.context,
                    fragment.getString(R.string.one_audio_only), false
                )
            }
        } else {
            Logger.debug("images")
            // Which message is shown depends on whether the adapter already holds selected items.
            if (fragment.adapter.selectedItems.isNotEmpty())
                ToastUtils.showToast(
                    fragment.context,
                    fragment.getString(R.string.one_audio_only), false
                )
            else
                ToastUtils.showToast(
                    fragment.context,
                    fragment.getString(R.string.one_media_type), false
                )
        }
        fragment.adapter.items[position] = post
        fragment.adapter.notifyItemChanged(position)
    }
}
