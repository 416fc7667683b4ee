/*
 * Forwards a debounced click to DashboardActivity.onClickToolBarTitle without the clicked view;
 * the binding attaches it to the whole title layout.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TitleClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public TitleClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickToolBarTitle();
  }
}
