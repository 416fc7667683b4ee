/*
 * Lazy extras provider: because extrasProducer is always null, invoke always returns the
 * activity's default view-model creation extras.
 */
package com.jalrivan.app.roundtable.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ViewModelExtrasProducerOne(
    private val activity: ComponentActivity
) : Function0<Any> {
    private val extrasProducer: Function0<CreationExtras>? = null

    override fun invoke(): Any {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
