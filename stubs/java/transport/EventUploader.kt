// Stand-in: datatransport's event uploader under the name the app's merged code uses; only the member it calls.
package transport

/** Uploads the stored events; [refresh] runs one upload pass. */
class EventUploader(private val uploadPass: Runnable) {
    fun refresh() {
        uploadPass.run()
    }
}
