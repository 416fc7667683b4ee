/*
 * Supplies the hosting activity's ViewModelStore, so the view model lives with the activity.
 */
package com.jalrivan.meet.view.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class LoggerViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
