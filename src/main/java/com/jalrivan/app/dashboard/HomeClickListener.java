/*
 * Forwards a debounced click to the activity's shared onClick, passing along the clicked view; the
 * binding attaches it to the home container.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HomeClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public HomeClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
