// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal

import android.content.Context
import app.core2.Event
import com.moengage.core.Properties
import com.moengage.core.internal.data.c_2
import com.moengage.core.internal.lifecycle.ApplicationLifecycleHandler
import org.json.JSONObject

/** The core controller of one SDK instance: its data handler ([c]) and its app lifecycle handler ([h]). */
internal class f_2(@JvmField val c: c_2) {

    @JvmField
    val h = ApplicationLifecycleHandler(c.a)

    /** When the instance's config was last synced (epoch ms), 0 before the first [b]. */
    var configSyncTime = 0L
        private set

    /** Syncs the instance's config. */
    fun b(context: Context) {
        configSyncTime = System.currentTimeMillis()
    }

    /** Tracks the event [eventName] with [properties]' attributes. */
    fun c(context: Context, properties: Properties, eventName: String) {
        c.c.a(context, Event(eventName, JSONObject(properties.attributes)))
    }
}
