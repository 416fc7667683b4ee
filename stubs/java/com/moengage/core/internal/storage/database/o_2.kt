// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.storage.database

/** The log message of a failed image load of an in-app template ([step] of the load), built when written. */
class o_2(private val step: Int) : () -> String {
    override fun invoke(): String = "InApp_ViewEngine loadImage() : failed at step $step"
}
