// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.analytics

import analytics.SdkEvent

/** The analytics session handler: the SDK events it was told of, in order. */
class a_2 {
    private val events = ArrayList<SdkEvent>()

    /** Takes note of [event]. */
    @Synchronized
    fun d(event: SdkEvent) {
        events.add(event)
    }

    /** The events noted so far. */
    @Synchronized
    fun events(): List<SdkEvent> = ArrayList(events)
}
