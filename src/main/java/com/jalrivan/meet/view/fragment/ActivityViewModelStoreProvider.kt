/*
 * Yields the host activity's view-model store, so view models obtained through it follow the
 * activity's lifetime.
 */
package com.jalrivan.meet.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val thisActivityViewModels: Fragment) { operator fun invoke(): ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore }
