/*
 * Forwards a debounced click to DashboardActivity.displayLanguageOptions without the clicked view;
 * the binding attaches it to the language_options view, which has no field.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LanguageOptionsClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public LanguageOptionsClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.displayLanguageOptions();
  }
}
