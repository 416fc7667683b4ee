/*
 * Forwards a debounced click to DashboardActivity.onSettingClick without the clicked view; the
 * binding attaches it to the setting icon.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public SettingClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onSettingClick();
  }
}
