// Stand-in: MoEngage's push handler of a push listener, as the app's merged code reaches it (PushMessageListener.i); only the member it reads: the SDK instance.
package com.moengage.pushbase.internal

import app.core2.CoreInstance
import app.core2.DefaultCoreInstance

internal class PushHandler {
    @JvmField
    val a: CoreInstance = DefaultCoreInstance.instance
}
