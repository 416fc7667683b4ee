// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data.reports

object k_2 {
    /** The log message of a background data sync starting. */
    @JvmField
    val a: () -> String = { "Core_ReportsManager backgroundSync() : starting" }
}
