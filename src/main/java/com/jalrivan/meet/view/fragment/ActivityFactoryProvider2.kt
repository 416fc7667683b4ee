/*
 * Yields the host activity's default view-model factory; requireActivity throws if the fragment is
 * not attached.
 */
package com.jalrivan.meet.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider2(private val thisActivityViewModels: Fragment) { operator fun invoke(): ViewModelProvider.Factory = thisActivityViewModels.requireActivity().defaultViewModelProviderFactory }
