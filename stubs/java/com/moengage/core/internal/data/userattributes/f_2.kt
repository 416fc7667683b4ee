// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data.userattributes

/** A log message of the user-attribute handler, built when written. */
internal class f_2(private val handler: j_2, private val record: event.timing.AttributeRecord) : () -> String {
    override fun invoke(): String = "Core_SetUserAttributeHandler setUserAttribute() : Unique id " + record.value + " is blocked by the remote settings"
}
