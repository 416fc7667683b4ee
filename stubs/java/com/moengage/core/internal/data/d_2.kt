// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data

import appstate.AppStatus

/** The log message of an app-status update, built when written. */
internal class d_2(private val handler: c_2, private val status: AppStatus) : () -> String {
    override fun invoke(): String = "Core_DataHandler trackAppStatus() : App status: $status"
}
