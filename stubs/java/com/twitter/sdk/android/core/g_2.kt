// Stand-in: Twitter Kit's session manager under its shrunk name, as the app's merged code calls it; only the members
// it calls: the sessions by user id (c) and restoring them from storage (d(); this stand-in keeps them in memory only).
package com.twitter.sdk.android.core

class g_2 {
    @JvmField val c: MutableMap<Long, TwitterSession> = java.util.concurrent.ConcurrentHashMap()

    private var restored = false

    /** Restores the stored sessions into [c], once; held in memory here, so there is nothing more to load. */
    @Synchronized
    fun d() {
        restored = true
    }
}
