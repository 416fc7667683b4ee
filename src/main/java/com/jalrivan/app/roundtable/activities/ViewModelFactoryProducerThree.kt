/*
 * Returns the activity's default ViewModel factory, read at each invoke rather than at
 * construction.
 */
package com.jalrivan.app.roundtable.activities

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0

class ViewModelFactoryProducerThree(
    private val activity: ComponentActivity
) : Function0<Any> {
    override fun invoke(): Any {
        val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
