// Stand-in: MoEngage's in-app controller of one SDK instance, as the app's merged code reaches it (i1.c); only the members it calls.
package com.moengage.inapp.internal

import android.content.Context
import sdk.InstanceHandle

class InAppController(@JvmField val a: InstanceHandle) {

    /** Whether the in-app module has been set up for the instance. */
    var isInitialised = false
        private set

    /** Sets the in-app module up for the instance. */
    fun d(context: Context) {
        isInitialised = true
    }
}
