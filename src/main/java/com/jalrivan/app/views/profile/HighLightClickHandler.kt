/*
 * Handles a tap on one highlight entry. An entry whose id is "add" either shows a limit toast or
 * opens the gallery. Any other entry opens a full-screen viewer over its media. The receiver
 * fragment supplies the current showcase list, its context and its activity, so the handler has to
 * run while that fragment is attached.
 */
package com.jalrivan.app.views.profile

import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.jalrivan.app.R
import com.jalrivan.app.api.VideoItem
import app.model7.HighLightsMedia
import app.model7.HighLightsResponseData
import com.jalrivan.app.playAudioVideo.ShowImageWithTransParentBackground
import com.jalrivan.app.utils.ToastUtils

// Handles a click on a highlight: the "add" item or an existing highlight
class HighLightClickHandler(private val receiver: HighLightsShowCases) :
    (HighLightsResponseData) -> Unit {
    override fun invoke(p: HighLightsResponseData) {
        if (p.id == "add") {
            // Five existing items is the cap: with size 5 only the toast shows, and with size 4
            // the gallery opens.
            if (receiver.showcaseItems.size >= 5) {
                ToastUtils.showToast(
                    receiver,
                    receiver.getString(R.string.only_5_highlights_can_be_uploaded)
                )
            } else {
                ToastUtils.launchGallery(
                    receiver.activity as FragmentActivity,
                    GalleryLauncher(receiver)
                )
            }
        } else {
            val list = ArrayList<Parcelable>()
            // Each media entry becomes a VideoItem that carries only its URL as the thumbnail, so
            // the viewer gets one Parcelable per media, in iteration order.
            for (media in p.media as Iterable<HighLightsMedia>) {
                val item = VideoItem()
                item.setThumbnailURL(media.url.toString())
                list.add(item)
            }
            val intent = ShowImageWithTransParentBackground.ShowImageIntents.createIntent(
                receiver.requireContext(), list
            )
            receiver.startActivity(intent)
        }
    }
}
