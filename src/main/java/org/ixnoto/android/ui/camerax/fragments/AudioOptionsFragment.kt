package org.ixnoto.android.ui.camerax.fragments

import android.net.Uri
import com.bumptech.glide.Glide
import imagerequests.LoadRequest

/**
 * The outcome listener of the video screen's gallery-button thumbnail load (app.tasks.TaskRunnable's
 * last kind loads [uri] into the button). When the image decoder cannot read it, the saved media is
 * a video: the button then shows one of its frames, which Glide extracts.
 */
class AudioOptionsFragment(
    private val fragment: VideoFragment,
    private val uri: Uri?,
) : LoadRequest.Listener {
    override fun onSuccess(request: LoadRequest) = Unit

    override fun onError(request: LoadRequest, error: Throwable?) {
        if (uri == null || !fragment.isAdded) return
        Glide.with(fragment).load(uri).into(fragment.binding.btnGallery)
    }
}
