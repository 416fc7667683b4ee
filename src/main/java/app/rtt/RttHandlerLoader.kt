/*
 * Loads a handler implementation by reflection when the object initializes; on any failure handler
 * stays null.
 */
package app.rtt

import jo.f_2

internal object RttHandlerLoader {

    @JvmField
    var handler: RttHandler? = null

    init {
        try {
            handler = Class.forName("com.moengage.rtt.internal.RttHandleImpl")
                .newInstance() as RttHandler
        } catch (exception: Exception) {
            f_2.a_2.b(3, RttModuleNotFoundMessage, 2)
        }
    }
}
