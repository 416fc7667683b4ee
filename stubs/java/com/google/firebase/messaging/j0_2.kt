// Stand-in: Firebase Messaging's internal class under its shrunk name, as the app's merged code reads it; only the member it reads.
package com.google.firebase.messaging

object j0_2 {
    /** The lock the service-connection requests share. */
    @JvmField
    val b = Any()
}
