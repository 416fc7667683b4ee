package events

import android.os.Bundle

/** Told of each analytics event logged: when, its parameters, where it came from and its name. */
interface EventCallback {
    /** Does nothing unless a listener wants the events. */
    fun onEvent(timestamp: Long, params: Bundle?, origin: String, name: String) {}
}
