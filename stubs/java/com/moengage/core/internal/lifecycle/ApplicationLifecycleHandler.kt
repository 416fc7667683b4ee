// Stand-in: MoEngage's ApplicationLifecycleHandler (internal), as the app's merged code reaches it through the core
// controller ([com.moengage.core.internal.f_2.h]); only the members it calls. It keeps its state in memory.
package com.moengage.core.internal.lifecycle

import android.content.Context
import app.core2.CoreInstance

internal class ApplicationLifecycleHandler(@JvmField val a: CoreInstance) {

    /** Whether the app is in the foreground, as [d] last marked it. */
    var isInForeground = false
        private set

    /** How often the instance's modules were told the app opened ([a]). */
    var appOpenCount = 0
        private set

    /** When the last app open was recorded ([c], epoch ms), 0 before the first. */
    var lastAppOpenTime = 0L
        private set

    /** Marks the app as in the foreground. */
    fun d(context: Context) {
        isInForeground = true
    }

    /** Tells the instance's modules the app opened. */
    fun a(context: Context) {
        appOpenCount++
    }

    /** Records this app open's time. */
    fun c(context: Context) {
        lastAppOpenTime = System.currentTimeMillis()
    }
}
