/*
 * Forwards a debounced click to DashboardActivity.onBellClick. The clicked view is ignored, so any
 * view it is attached to triggers the same handler.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BellClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public BellClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBellClick();
  }
}
