/*
 * Forwards a debounced click to DashboardActivity.displayLanguages without the clicked view; the
 * binding attaches it to the language view, which has no field.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LanguageClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public LanguageClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.displayLanguages();
  }
}
