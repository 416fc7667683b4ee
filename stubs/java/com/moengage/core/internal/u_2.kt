// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal

import android.content.Context
import app.core2.CoreInstance
import com.moengage.core.internal.repository.CoreRepository
import sdk.InstanceHandle

internal object u_2 {
    private val repositories = HashMap<String, CoreRepository>()
    private val controllers = HashMap<String, f_2>()

    /** The core controller of [instance], one per instance id, kept for the process. */
    @JvmStatic
    @Synchronized
    fun d(instance: CoreInstance): f_2 =
        controllers.getOrPut(instance.instance.instanceId) { f_2(com.moengage.core.internal.data.c_2(instance)) }

    /** The repository of [instance], one per instance id, kept for the process. */
    @JvmStatic
    @Synchronized
    fun f(context: Context, instance: CoreInstance): CoreRepository =
        repositories.getOrPut(instance.instance.instanceId) { CoreRepository(instance.instance.instanceId) }

    /** The repositories of every instance made so far. */
    @JvmStatic
    @Synchronized
    fun all(): List<CoreRepository> = ArrayList(repositories.values)

    /** The repository of the instance [handle] stands for, one per app id. */
    @JvmStatic
    @Synchronized
    fun f(context: Context, handle: InstanceHandle): CoreRepository =
        repositories.getOrPut("app:" + handle.identity.appId) { CoreRepository(handle.identity.appId) }
}
