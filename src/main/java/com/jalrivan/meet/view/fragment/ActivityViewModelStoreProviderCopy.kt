/*
 * Yields the host activity's view-model store; like any requireActivity call, it throws when the
 * fragment is detached.
 */
package com.jalrivan.meet.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProviderCopy(private val thisActivityViewModels: Fragment) { operator fun invoke(): ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore }
