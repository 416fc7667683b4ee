/*
 * Forwards a debounced click to DashboardActivity.onLoginClick without the clicked view; the
 * binding attaches it to the btn_sign_in view.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LoginClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public LoginClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onLoginClick();
  }
}
