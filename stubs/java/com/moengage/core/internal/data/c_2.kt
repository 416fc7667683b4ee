// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data

import android.content.Context
import app.core2.CoreInstance
import app.core2.Event
import com.moengage.core.internal.repository.CoreRepository
import org.json.JSONObject

/** The data handler of one SDK instance. */
internal class c_2(@JvmField val a: CoreInstance) {

    /** The instance's event handler. */
    @JvmField
    val c = EventHandler(a)

    /** Tracks the install of app [version]. */
    fun b(context: Context, repository: CoreRepository, version: Int) {
        repository.b.addEvent(Event("INSTALL", JSONObject().put("VERSION", version)))
    }

    /** Tracks the update to app [version] from the version saved before. */
    fun c(context: Context, repository: CoreRepository, version: Int) {
        repository.b.addEvent(
            Event("UPDATE", JSONObject().put("VERSION_FROM", repository.appVersion).put("VERSION_TO", version))
        )
    }
}
