/*
 * Supplies creation extras as a nullable result, preferring the producer's value and otherwise the
 * hosting activity's defaults.
 */
package com.jalrivan.meet.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProviderAlt(private val fragment: Fragment) : () -> CreationExtras? {
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras? {
        val extrasProducer = extrasProducer
        // Call only while the fragment is attached, since requireActivity throws otherwise.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
