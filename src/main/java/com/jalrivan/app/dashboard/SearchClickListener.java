/*
 * Forwards a debounced click to DashboardActivity.onSearchcClick without the clicked view; the
 * binding attaches it to the search icon.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SearchClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public SearchClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onSearchcClick();
  }
}
