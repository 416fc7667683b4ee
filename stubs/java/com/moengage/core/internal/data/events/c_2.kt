// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data.events

import com.moengage.core.internal.data.EventHandler

/** A log message of the event handler, built when written. */
internal class c_2(private val handler: EventHandler, private val event: app.core2.CoreEvent) : () -> String {
    override fun invoke(): String = "Core_EventHandler trackEvent() : Event " + event.name + " is blacklisted or not allowed while opted out"
}
