// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data.userattributes

import android.content.Context
import app.core2.Attribute
import app.core2.CoreInstance
import com.moengage.core.internal.u_2
import event.timing.AttributeRecord

/** The user-attribute handler of one SDK instance. */
internal class j_2(@JvmField val a: CoreInstance) {

    /** Saves [attribute] as the instance's current value of it. */
    fun c(context: Context, attribute: Attribute) {
        val value = attribute.value
        u_2.f(context, a).b.i(
            AttributeRecord(System.currentTimeMillis(), attribute.name, value.toString(), app.names.EnumNames.dataTypeName(a(value)))
        )
    }

    companion object {
        /** The data type code of [value]: 1 string, 2 int, 3 long, 4 double, 5 float, 6 boolean, 7 other. */
        @JvmStatic
        fun a(value: Any): Int = when (value) {
            is String -> 1
            is Int -> 2
            is Long -> 3
            is Double -> 4
            is Float -> 5
            is Boolean -> 6
            else -> 7
        }
    }
}
