package app.module

import com.moengage.inapp.internal.InAppHandlerImpl
import jo.Logger

object InAppHandlerLoader {

    // Stays null when the in-app module is not bundled
    @JvmField
    var handler: ModuleHooks? = null

    init {
        // Anything thrown while instantiating leaves handler null, and the failure is only
        // logged.
        try {
            handler = InAppHandlerImpl::class.java.newInstance() as ModuleHooks
        } catch (e: Throwable) {
            Logger.print(message = InAppModuleMissingMessage)
        }
    }
}
