// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data.device

/** A log message of the device registration, built when written. */
class b_2(private val handler: d_2) : () -> String {
    override fun invoke(): String = "Core_DeviceAddHandler registerDevice() : device registration failed (app " + handler.a.identity.appId + ")"
}
