/*
 * Holds one shared factory created from a lambda that returns null.
 */
package state

import factory.Factory
import app.util3.AppHelper
import holder.Holder

object SharedStateHolder {
    @JvmField
    val sharedState: Factory<Holder<SharedState>?> = AppHelper.createFactory {
        null
    }
}
