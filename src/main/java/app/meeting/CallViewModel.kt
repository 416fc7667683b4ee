package app.meeting

import android.os.Bundle

/** What the recordings and transcription screens ask of the activity that hosts them. */
interface CallViewModel {
    /** Locks the screen to portrait for 1, to landscape otherwise (full-screen playback). */
    fun setProgressVisible(orientation: Int?)

    /** Downloads [fileUrl] (or, when null, the recording playing) under [fileName]. */
    fun onDownloadRequested(fileUrl: String?, fileName: String?)

    /** Opens [mediaURL] in the media player screen, with [extra] added to its intent. */
    fun playMedia(mediaURL: String?, extra: Bundle?)

    /** Keeps the recording playing in a small window while the user leaves the screen. */
    fun playVideoInBackground()
}
