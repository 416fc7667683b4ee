// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal

import android.content.Context
import org.json.JSONArray
import sdk.InstanceHandle

object t1_2 {
    /** The screen orientations a campaign supports, from its "orientations" array, in lower case. */
    @JvmStatic
    fun j(orientations: JSONArray): Set<String> {
        val set = LinkedHashSet<String>()
        for (i in 0 until orientations.length()) {
            set.add(orientations.getString(i).lowercase())
        }
        return set
    }

    /** Whether the in-app module may run for [handle]: an instance handle carries no opt-out, so it may. */
    @JvmStatic
    fun f(context: Context, handle: InstanceHandle): Boolean = true

    /** Whether the in-app module may run for [instance]: while the instance is enabled. */
    @JvmStatic
    internal fun f(context: Context, instance: app.core2.CoreInstance): Boolean = instance.instance.enabled
}
