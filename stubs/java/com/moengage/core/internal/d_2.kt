// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal

import sdk.InstanceHandle

/** The arguments of a core task: the SDK instance it runs on. */
class d_2(@JvmField val a: InstanceHandle)
