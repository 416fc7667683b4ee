// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.pushbase.internal

object v_2 {
    /** The log message of a token listener that failed. */
    @JvmField
    val a: () -> String = { "PushBase_TokenHandler notifyListeners() : a listener failed" }
}
