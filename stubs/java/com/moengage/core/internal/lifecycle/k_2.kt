// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.lifecycle

/** The log message of an app open skipped because the SDK is disabled, built when written. */
internal class k_2(private val handler: ApplicationLifecycleHandler) : () -> String {
    override fun invoke(): String = "Core_ApplicationLifecycleHandler onAppOpen() : SDK disabled"
}
