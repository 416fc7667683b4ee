package media

import android.net.Uri

/** A photo or video the camera saved: its content uri, whether it is a video, and when it was taken. */
data class ItemData(
    val uri: Uri,
    val isVideo: Boolean,
    val date: Long,
)
