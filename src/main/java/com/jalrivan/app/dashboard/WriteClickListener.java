/*
 * Forwards a debounced click to DashboardActivity.onClickWrite without the clicked view; the
 * binding attaches it to the floating action button.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WriteClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public WriteClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickWrite();
  }
}
