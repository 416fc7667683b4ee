// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.utils

import android.content.Context
import app.core2.CoreInstance

internal object b_2 {
    /** Whether [instance] may track and send data now (it is enabled). */
    @JvmStatic
    fun o(context: Context, instance: CoreInstance): Boolean = instance.instance.enabled

    /** The device type campaigns are fetched for: "TV" on a TV, else "MOBILE". */
    @JvmStatic
    fun f(context: Context): String =
        if (context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)) "TV" else "MOBILE"
}
