/*
 * Returns the host activity's default ViewModel factory, so view models built from the fragment
 * share the activity's scope.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactorySupplierAlt(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws if the fragment is not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
