// Stand-in: MoEngage's core repository, as the app's merged code reaches it through u_2.f; only the members it calls. It keeps the instance's data in memory.
package com.moengage.core.internal.repository

import app.core2.Event
import event.timing.AttributeRecord

class CoreRepository(private val appId: String) {

    /** The app identity of the instance: [a] is the app id. */
    class Identity(@JvmField val a: String)

    /** The push token saved last, or null before one is saved. */
    var pushToken: String? = null
        private set

    /** The instance's SDK configuration. */
    fun a(): app.core2.CoreConfig = app.core2.CoreConfig(appId)

    /** The instance's app identity. */
    fun Z(): Identity = Identity(appId)

    /** Saves the push [token]. */
    fun c(token: String) {
        pushToken = token
    }

    /** The instance's local store. */
    class LocalStore {
        private val attributes = LinkedHashMap<String, AttributeRecord>()
        private val events = ArrayList<Event>()

        /** Saves [record], replacing the one of the same name. */
        @Synchronized
        fun i(record: AttributeRecord) {
            attributes[record.name] = record
        }

        /** The saved attribute named [name], or null. */
        @Synchronized
        fun attribute(name: String): AttributeRecord? = attributes[name]

        /** Adds a tracked event to the pending batch. */
        @Synchronized
        fun addEvent(event: Event) {
            events.add(event)
        }

        /** Hands the pending events over as sent: returns them and clears the batch. */
        @Synchronized
        fun flushEvents(): List<Event> {
            val sent = ArrayList(events)
            events.clear()
            return sent
        }

        /** The stored on/off setting (null until one is stored). */
        var gate: sdk.ValueGate? = null
            private set

        /** Stores the on/off setting [value]. */
        @Synchronized
        fun x(value: sdk.ValueGate) {
            gate = value
        }

        /** The events tracked and not yet sent. */
        @Synchronized
        fun pendingEvents(): List<Event> = ArrayList(events)
    }

    @JvmField
    val b = LocalStore()

    /** The device preferences; nothing has opted out until the user does. */
    var devicePreferences = prefs.DevicePreferences(false)

    /** The device preferences (opt-outs). */
    fun M(): prefs.DevicePreferences = devicePreferences

    /** The device preferences sent when the device registers (the same as [M]). */
    fun g0(): prefs.DevicePreferences = devicePreferences

    /** The app version saved last (0 before the first). */
    var appVersion = 0
        private set

    /** Saves the app's current [version]. */
    fun p(version: Int) {
        appVersion = version
    }

    /** When the app was last active (epoch ms), 0 before [V] first runs. */
    var lastActiveTime = 0L
        private set

    /** Saves now as the time the app was last active. */
    fun V() {
        lastActiveTime = System.currentTimeMillis()
    }

    /** Whether verbose logging was turned on for this device; off until set. */
    var debugLogEnabled = false

    /** Whether debug logging is on for this device. */
    fun S(): Boolean = debugLogEnabled

    /** Whether the device is registered for verification, and when it was (epoch ms, 0 before). */
    var verificationRegistered = false
    var verificationRegistrationTime = 0L

    /** When the device was registered for verification (epoch ms). */
    fun z(): Long = verificationRegistrationTime

    /** Drops the device's verification registration. */
    fun m() {
        verificationRegistered = false
    }

    /** The unique user id saved last, or null when none was set. */
    fun b0(): String? = b.attribute(UNIQUE_ID)?.value

    companion object {
        /** The attribute name of the unique user id. */
        const val UNIQUE_ID = "USER_ATTRIBUTE_UNIQUE_ID"
    }
}
