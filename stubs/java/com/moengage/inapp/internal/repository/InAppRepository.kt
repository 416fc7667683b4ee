// Stand-in: MoEngage's in-app repository of one SDK instance, as the app's merged code reaches it (i1.d); only the members it calls.
package com.moengage.inapp.internal.repository

class InAppRepository {

    /** When the campaigns were last refreshed (epoch ms), 0 before the first. */
    var lastRefreshTime = 0L
        private set

    /** Refreshes the instance's campaigns. */
    fun J() {
        lastRefreshTime = System.currentTimeMillis()
    }
}
