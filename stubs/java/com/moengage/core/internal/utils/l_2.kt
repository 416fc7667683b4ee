// Stand-in: MoEngage's internal class (a JSON builder) under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.utils

import org.json.JSONObject

class l_2(json: JSONObject?) {

    /** The JSON being built: the one given, or a new empty one. */
    @JvmField
    val a: JSONObject = json ?: JSONObject()

    /** Puts [value] under [key] and returns this builder. */
    fun a(key: String, value: JSONObject?): l_2 {
        a.put(key, value)
        return this
    }
}
