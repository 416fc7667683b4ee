/*
 * Handles a tap on a video tile: the first tile with no file leaves the gallery for the scroll
 * video screen, and every other tile toggles its isSnap flag against the static
 * GalleryActivity.selectedCount and mediaLimit, which the audio listener shares. A Feedback source
 * has its own select path, which skips the recording check and raises mediaLimit to 5. Each select
 * or deselect restyles the btn_save_details button on the hosting activity, refreshes the tile and
 * then calls adapter.renumberSelected. A tap that breaks the one-video rule only shows a toast,
 * and in some inner cases it does nothing at all.
 */
package com.jalrivan.app.gallary

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.scrolls.activities.ScrollVideoActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import log.Logger
import app.utils.CommonUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class VideoItemClickListener(
    val holder: VideoAdapter.GalleryViewHolder,
    val post: PostAttachment,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = holder.listener as VideoGallaryFragment
        Logger.debug("onItemClick: ")
        // The first tile without a file opens the scroll video screen
        if ((position == 0) && (post.filePath.isBlank())) {
            PrefsHelper.putString("ScrollsCategoryName", "")
            val intent = Intent(fragment.context, ScrollVideoActivity::class.java)
            intent.putExtra("called_from", VideoGallaryFragment.title)
            intent.putExtra("name_k3", VideoGallaryFragment.sourceType)
            intent.putExtra("isFirstTime", true)
            intent.putExtra("isFirstVideo", true)
            fragment.startActivity(intent)
            // The hosting activity is finished after the new screen starts, so back navigation
            // does not return to this gallery.
            fragment.activity!!.finish()
        } else {
            // This is the deselect path, with the same bounds as in the audio listener: the tile
            // is picked and the count is between 1 and mediaLimit.
            if (post.isSnap && (GalleryActivity.selectedCount <= GalleryActivity.mediaLimit) && GalleryActivity.selectedCount > 0) {
                post.isSnap = false
                GalleryActivity.selectedCount--
                if (GalleryActivity.selectedCount == 0) {
                    // Once nothing is picked, the button gets white text and a mid_grey tint; the
                    // select paths below use black text and a white tint.
                    val btn: Button = fragment.activity!!.findViewById(R.id.btn_save_details)
                    btn.setTextColor(Color.WHITE)
                    btn.setText(fragment.getString(R.string.next))
                    btn.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_right_arrow_new,0)
                    btn.setBackgroundResource(R.drawable.rectangle_round_bg)
                    // The background is read only after setBackgroundResource, and mutate gives it
                    // its own state, so the tint does not spread to other views that use the same
                    // drawable resource.
                    val unwrappedDrawable = btn.background
                    val wrappedDrawable = unwrappedDrawable.mutate()
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        ContextCompat.getColor(fragment.requireContext(),
                            R.color.mid_grey
                        )
                    )
                    btn.background = wrappedDrawable
                }
                Logger.debug("onItemClick: %d", GalleryActivity.selectedCount)
                fragment.adapter.items[position] = post
                fragment.adapter.notifyItemChanged(position)

                // In this listener, renumberSelected runs after every change to isSnap, once the
                // tile has been refreshed.
                fragment.adapter.renumberSelected()
            } else if (!post.isSnap && ((GalleryActivity.selectedCount == 0) || fragment.selectedMedia == 0) && "Feedback".equals(
                    VideoGallaryFragment.sourceType)
            ) {
                // Feedback path: the tile is unpicked, either the counter or
                // fragment.selectedMedia is zero, and sourceType equals Feedback exactly, case
                // included; this inner check still requires no selected adapter items and no
                // selected media.
                if (fragment.adapter.selectedItems.size + fragment.selectedMedia == 0) {
                    post.isSnap = true
                    GalleryActivity.selectedCount++
                    GalleryActivity.mediaLimit = 5
                    val btn: Button = fragment.activity!!.findViewById(R.id.btn_save_details)
                    btn.setTextColor(Color.BLACK)
                    btn.setText(fragment.getString(R.string.next))
                    btn.setBackgroundResource(R.drawable.rectangle_round_bg)
                    val unwrappedDrawable = btn.background
                    val wrappedDrawable = unwrappedDrawable.mutate()
                    btn.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_right_arrow_new,0)
                    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(fragment.requireContext(), R.color.white))
                    btn.background = wrappedDrawable
                    Logger.debug("onItemClick1: %d", GalleryActivity.selectedCount)
                    fragment.adapter.items[position] = post
                    fragment.adapter.notifyItemChanged(position)

                    fragment.adapter.renumberSelected()
                } else {
                    // When no images are selected, the tap is silently ignored.
                    if (fragment.selectedImages.isNotEmpty()) {
                        ToastUtils.showToast(
                            fragment.context, fragment.getString(R.string.you_can_select_only_one_video), false
                        )
                    }
                }
            } else if (!post.isSnap && ((GalleryActivity.selectedCount < GalleryActivity.mediaLimit) && GalleryActivity.selectedCount == 0)) {
                // General select path, taken only when the count is 0 and mediaLimit is above 0;
                // for a non-Feedback source with the count at 1, a tap on another tile skips this
                // path and lands in the final toasts.
                val message = fragment.message
                if (message.isNotEmpty() && message.contains(
                        "REC_RT_UPLOAD",
                        ignoreCase = true
                    )
                ) {
                    // An invalid recording returns before any state or button change.
                    var valid =
                        CommonUtils.isRecordingValid(fragment.context, post.filePath)
                    if (!valid) {
                        return
                    }
                }
                if (fragment.adapter.selectedItems.size + fragment.selectedMedia == 0) {
                    post.isSnap = true
                    GalleryActivity.selectedCount++

                    val btn: Button = fragment.activity!!.findViewById(R.id.btn_save_details)
                    btn.setTextColor(Color.BLACK)
                    btn.setText(fragment.getString(R.string.next))
                    btn.setBackgroundResource(R.drawable.rectangle_round_bg)
                    val unwrappedDrawable = btn.background
                    val wrappedDrawable = unwrappedDrawable.mutate()
                    btn.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_right_arrow_new,0)
                    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(fragment.requireContext(), R.color.white))
                    btn.background = wrappedDrawable
                    Logger.debug("onItemClick1: %d", GalleryActivity.selectedCount)
                    fragment.adapter.items[position] = post
                    fragment.adapter.notifyItemChanged(position)
                    fragment.adapter.renumberSelected()
                } else {
                    if (fragment.selectedImages.isNotEmpty()) {
                        ToastUtils.showToast(
                            fragment.context, fragment.getString(R.string.you_can_select_only_one_video), false
                        )
                    }
                }
            } else {
                // Selected images take precedence over the Feedback message; any other source gets
                // the one_media_type message.
                if (fragment.selectedImages.isNotEmpty()) {
                    ToastUtils.showToast(
                        fragment.context, fragment.getString(R.string.you_can_select_only_one_video), false
                    )
                } else if ("Feedback".equals(VideoGallaryFragment.sourceType)) {
                    ToastUtils.showToast(
                        fragment.context, fragment.getString(R.string.you_can_select_only_one_video), false
                    )
                } else
                    ToastUtils.showToast(fragment.context, fragment.getString(R.string.one_media_type), false)
            }
        }
    }
}
