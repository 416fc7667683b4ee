/*
 * Holds a shared cache built by AppHelper.createFactory from an initializer returning null.
 */
package app.config

import app.util3.AppHelper

object ConfigHolder {

    val cache = AppHelper.createFactory(EmptyCacheInitializer)

    private object EmptyCacheInitializer : () -> ActionRtUseCase? {
        override fun invoke(): ActionRtUseCase? = null
    }
}
