package com.jalrivan.meet.view.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class LoggerCreationExtrasProvider(private val fragment: Fragment) : Function0<CreationExtras> {
  /**
   * Never assigned, so invoke always returns the activity's default extras.
   */
  private val extrasProducer: (() -> CreationExtras)? = null

  /** Falls back to the activity's default [CreationExtras] when no extras producer is set. */
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
