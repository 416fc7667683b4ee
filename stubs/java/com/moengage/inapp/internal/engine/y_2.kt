// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal.engine

import android.content.Context
import app.core2.CoreInstance

/** The in-app view engine: the context it builds views in and its SDK instance. */
internal class y_2(@JvmField val e: Context, @JvmField val n: CoreInstance)
