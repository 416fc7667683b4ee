package app.meeting

/** What the recordings and transcription screens ask of the activity that hosts them. */
interface CallViewModel {
    /** Locks the screen to portrait for 1, to landscape otherwise (full-screen playback). */
    fun setProgressVisible(orientation: Int?)

    /** Downloads [fileUrl] (or, when null, the recording playing) under [fileName]. */
    fun onDownloadRequested(fileUrl: String?, fileName: String?)
}
