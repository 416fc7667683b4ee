package listeners

/**
 * Receives the compressed file of a photo picked for a post ([mediaFile] is a java.io.File);
 * BuzzPostCallback hands ImageCompressor's result to app.callbacks2.CallbackDispatcher through it.
 */
interface ResultListener {
    fun onMediaFileReady(mediaFile: Any?)
}
