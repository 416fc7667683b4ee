/*
 * Returns the hosting activity's ViewModelStore through a nullable function type; the fragment
 * must be attached when invoked.
 */
package com.jalrivan.meet.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProviderAlt(private val fragment: Fragment) : () -> ViewModelStore? {
    override fun invoke(): ViewModelStore? {
        return fragment.requireActivity().viewModelStore
    }
}
