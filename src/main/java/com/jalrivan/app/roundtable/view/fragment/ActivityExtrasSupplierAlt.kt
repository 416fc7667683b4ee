/*
 * Supplies ViewModel creation extras from the fragment's host activity, for view models scoped to
 * that activity.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasSupplierAlt(
    private val fragment: Fragment
) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    /**
     * extrasProducer is always null here, so this returns the activity's extras, and
     * requireActivity throws if the fragment is detached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
