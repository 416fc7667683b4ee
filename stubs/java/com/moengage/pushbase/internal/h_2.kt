// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.pushbase.internal

/** A log message of the push handler, built when written. */
internal class h_2(private val handler: PushHandler) : () -> String {
    override fun invoke(): String = "PushBase_PushHandler handlePush() : SDK disabled, the push is not handled"
}
