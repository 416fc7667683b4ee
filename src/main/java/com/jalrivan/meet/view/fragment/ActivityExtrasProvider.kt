/*
 * Supplies ViewModel creation extras scoped to the fragment's hosting activity, falling back to
 * that activity's defaults.
 */
package com.jalrivan.meet.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(private val fragment: Fragment) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        // requireActivity throws if the fragment is not attached.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
