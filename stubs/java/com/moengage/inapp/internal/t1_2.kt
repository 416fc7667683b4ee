// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal

import org.json.JSONArray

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
}
