// Stand-in: the image loader, under the name the app's merged lazy image loader gives it; only what it calls: made
// with the builder's event sink, then [initialize]d once.
package imageloader

import events.EventSink

class ImageLoaderImpl(@JvmField val sink: EventSink?) {
    /** Whether [initialize] has run. */
    @Volatile
    var initialized = false
        private set

    fun initialize() {
        initialized = true
    }
}
