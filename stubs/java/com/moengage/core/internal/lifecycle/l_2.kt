// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.lifecycle

/** The log message of an app open skipped because remote config disables the app, built when written. */
internal class l_2(private val handler: ApplicationLifecycleHandler) : () -> String {
    override fun invoke(): String = "Core_ApplicationLifecycleHandler onAppOpen() : App is disabled. Will not process app open."
}
