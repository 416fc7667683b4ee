// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.view

import androidx.lifecycle.MutableLiveData

/** Publishes the preview's stream state (CameraX's PreviewStreamStateObserver) as live data. */
class a_2 {
    @JvmField val streamState = MutableLiveData(PreviewView.StreamState.IDLE)

    /** Publishes [state] when it differs from the current one. */
    fun a(state: PreviewView.StreamState) {
        if (streamState.value != state) streamState.postValue(state)
    }
}
