// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.pushbase.internal

object s_2 {
    /** The message logged when one push extra cannot be put into the JSON. */
    @JvmField
    val a: () -> String = { "PushBase_PayloadParser: could not add an extra to the payload JSON" }
}
