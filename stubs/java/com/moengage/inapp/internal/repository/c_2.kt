// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal.repository

import android.content.Context
import app.core2.CoreInstance

/** The in-app campaign store of one SDK instance: the test campaign ids requested. */
internal class c_2(private val context: Context, private val instance: CoreInstance) {

    /** Records [campaignIds] as test campaigns requested. */
    fun a(campaignIds: Set<String>) {
        synchronized(requested) { requested.addAll(campaignIds) }
    }

    companion object {
        /** The test campaign ids requested so far. */
        @JvmField
        val requested = LinkedHashSet<String>()
    }
}
