// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data

import app.core2.CoreInstance

/** The data handler of one SDK instance. */
internal class c_2(@JvmField val a: CoreInstance)
