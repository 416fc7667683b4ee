// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal

/** The log message of a failed in-app setup, built when written. */
class b0_2(private val controller: InAppController) : () -> String {
    override fun invoke(): String = "InApp_InAppController initialiseModule() : failed for " + controller.a.identity.appId
}
