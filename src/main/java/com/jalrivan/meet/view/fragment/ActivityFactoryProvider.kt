/*
 * Returns the hosting activity's default ViewModel factory typed as Any?, so callers must cast it
 * before use.
 */
package com.jalrivan.meet.view.fragment

import androidx.fragment.app.Fragment

class ActivityFactoryProvider(private val fragment: Fragment) :
    () -> Any? {
    override fun invoke(): Any? {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
