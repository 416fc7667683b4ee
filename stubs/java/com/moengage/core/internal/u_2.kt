// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal

import android.content.Context
import app.core2.CoreInstance
import com.moengage.core.internal.repository.CoreRepository

internal object u_2 {
    private val repositories = HashMap<String, CoreRepository>()

    /** The repository of [instance], one per instance id, kept for the process. */
    @JvmStatic
    @Synchronized
    fun f(context: Context, instance: CoreInstance): CoreRepository =
        repositories.getOrPut(instance.instance.instanceId) { CoreRepository() }

    /** The repositories of every instance made so far. */
    @JvmStatic
    @Synchronized
    fun all(): List<CoreRepository> = ArrayList(repositories.values)
}
