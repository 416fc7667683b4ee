// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data.userattributes

/** A log message of the user-attribute handler, built when written. */
internal class e(private val handler: j_2) : () -> String {
    override fun invoke(): String = "Core_SetUserAttributeHandler setUserAttribute() : Unique id is the same as the saved one, nothing is updated"
}
