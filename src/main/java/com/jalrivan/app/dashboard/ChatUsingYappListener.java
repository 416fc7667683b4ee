/*
 * Forwards a debounced click to DashboardActivity.onChatUsingYapp and drops the clicked view; the
 * binding attaches it to the yapp_add_user image.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ChatUsingYappListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public ChatUsingYappListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onChatUsingYapp();
  }
}
