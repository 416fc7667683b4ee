/*
 * Forwards a debounced click to DashboardActivity.onSignUpClick without the clicked view; the
 * binding attaches it to the btn_sign_up view.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SignUpClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public SignUpClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onSignUpClick();
  }
}
