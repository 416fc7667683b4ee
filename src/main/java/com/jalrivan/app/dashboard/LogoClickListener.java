/*
 * Forwards a debounced click to DashboardActivity.onLogoClick without the clicked view; the
 * binding attaches it to img_profile_account.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LogoClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public LogoClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onLogoClick();
  }
}
