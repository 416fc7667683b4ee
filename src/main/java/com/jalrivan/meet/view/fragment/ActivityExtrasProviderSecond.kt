/*
 * Same lookup as a nullable extras supplier: the producer's result first, then the hosting
 * activity's default creation extras.
 */
package com.jalrivan.meet.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProviderSecond(private val fragment: Fragment) : () -> CreationExtras? {
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras? {
        val extrasProducer = extrasProducer
        // Throws if the fragment is detached, through requireActivity.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
