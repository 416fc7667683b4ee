// Stand-in: MoEngage's SdkInstanceManager (internal) under its shrunk name, as the app's merged code calls it; only
// [b], the instance of an app id.
package com.moengage.core.internal

import app.core2.CoreInstance
import app.core2.DefaultCoreInstance

internal object z_2 {
    /** The instance that runs for [appId], or null: the app runs its default instance only. */
    @JvmStatic
    fun b(appId: String): CoreInstance? =
        DefaultCoreInstance.instance.takeIf { it.instance.instanceId == appId }
}
