/*
 * Returns the activity's ViewModelStore, read at each invoke rather than at construction.
 */
package com.jalrivan.app.roundtable.activities

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0

class ViewModelStoreProducerOne(
    private val activity: ComponentActivity
) : Function0<Any> {
    override fun invoke(): Any {
        val viewModelStore = activity.viewModelStore
        return viewModelStore
    }
}
