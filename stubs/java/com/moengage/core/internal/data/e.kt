// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data

/** The log message of a failed app-status update, built when written. */
internal class e(private val handler: c_2) : () -> String {
    override fun invoke(): String = "Core_DataHandler trackAppStatus() : failed"
}
