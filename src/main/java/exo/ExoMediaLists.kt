package exo

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.buzz.BuzzActivity

/**
 * The adaptive-streaming media of the post being composed, split by ExoPlayer content type
 * (DASH, SmoothStreaming, HLS), and the application's copy of the last split read.
 */
private fun BuzzActivity.mediaOfType(contentType: Int): List<PostAttachment> =
    mediaItems.filter { item ->
        val path = item.remoteUrl ?: item.filePath
        path != null && Util.inferContentType(Uri.parse(path)) == contentType
    }

val BuzzActivity.exoDashList: List<PostAttachment> get() = mediaOfType(C.CONTENT_TYPE_DASH)
val BuzzActivity.exoSmoothList: List<PostAttachment> get() = mediaOfType(C.CONTENT_TYPE_SS)
val BuzzActivity.exoHlsList: List<PostAttachment> get() = mediaOfType(C.CONTENT_TYPE_HLS)

/** Held once for the process, as the application itself is. */
private object AppMediaLists {
    var dash: List<PostAttachment> = emptyList()
    var smooth: List<PostAttachment> = emptyList()
    var hls: List<PostAttachment> = emptyList()
}

var JalrivanApplication.dashMediaList: List<PostAttachment>
    get() = AppMediaLists.dash
    set(value) { AppMediaLists.dash = value }
var JalrivanApplication.smoothMediaList: List<PostAttachment>
    get() = AppMediaLists.smooth
    set(value) { AppMediaLists.smooth = value }
var JalrivanApplication.hlsMediaList: List<PostAttachment>
    get() = AppMediaLists.hls
    set(value) { AppMediaLists.hls = value }
