// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal

import com.moengage.core.internal.data.c_2

/** The core controller of one SDK instance: its data handler. */
internal class f_2(@JvmField val c: c_2)
