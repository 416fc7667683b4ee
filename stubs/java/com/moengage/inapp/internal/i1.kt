// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal

import android.content.Context
import app.core2.CoreInstance
import com.moengage.inapp.internal.repository.CoreInAppRepository
import com.moengage.inapp.internal.repository.InAppRepository
import sdk.InstanceHandle

/** The in-app controllers and repositories, one of each per SDK instance (by app id). */
object i1 {
    private val controllers = HashMap<String, InAppController>()
    private val repositories = HashMap<String, InAppRepository>()

    @JvmStatic
    @Synchronized
    fun c(handle: InstanceHandle): InAppController =
        controllers.getOrPut(handle.identity.appId) { InAppController(handle) }

    @JvmStatic
    @Synchronized
    fun d(context: Context, handle: InstanceHandle): InAppRepository =
        repositories.getOrPut(handle.identity.appId) { InAppRepository() }

    private val instanceRepositories = HashMap<String, CoreInAppRepository>()

    /** The in-app repository of [instance], one per instance id. */
    @JvmStatic
    @Synchronized
    internal fun d(context: Context, instance: CoreInstance): CoreInAppRepository =
        instanceRepositories.getOrPut(instance.instance.instanceId) { CoreInAppRepository() }
}
