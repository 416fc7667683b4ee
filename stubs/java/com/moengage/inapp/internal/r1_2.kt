// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal

import app.core2.CoreInstance

/** The in-app test-campaign request of one SDK instance. */
internal class r1_2(@JvmField val a: CoreInstance)
