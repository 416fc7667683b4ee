/*
 * Supplies the hosting activity's default ViewModel factory; requireActivity throws if the
 * fragment is detached.
 */
package com.jalrivan.meet.view.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class LoggerFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
