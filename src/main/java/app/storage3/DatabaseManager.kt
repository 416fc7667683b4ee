/*
 * Stores three constructor values and creates a fresh object as the lock. getLock enters and
 * leaves a monitor on that lock with nothing inside, then returns sdkInstance. instantiate builds
 * an instance and discards it.
 */
package app.storage3

import listeners.Listener

class DatabaseManager {
    @JvmField
    val context: Any?

    @JvmField
    val sdkInstance: Any?

    @JvmField
    val storageHelper: Any?

    @JvmField
    val dbWrapper: Any?

    // Here dbWrapper only serves as the lock object
    constructor(value: Any?, extra: Any?, listener: Listener?) {
        dbWrapper = Any()
        sdkInstance = value
        storageHelper = extra
        // The listener argument is stored in the field named context.
        context = listener
    }

    fun getLock(): Any? {
        // The empty block only waits for the monitor and releases it; sdkInstance is read after
        // release.
        synchronized(dbWrapper!!) {
        }
        return sdkInstance
    }

    companion object {
        @JvmStatic
        fun instantiate(value: Any?, extra: Any?, listener: Listener?) {
            DatabaseManager(value, extra, listener)
        }
    }
}
