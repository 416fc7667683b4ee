/*
 * Supplies view-model creation extras: a producer's result when one is set, otherwise the host
 * activity's defaults, which requires an attached fragment.
 */
package com.jalrivan.meet.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityExtrasProvider2(private val thisActivityViewModels: Fragment) {
    operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras

    private val extrasProducer: (() -> CreationExtras)? = null
}
