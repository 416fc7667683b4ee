/*
 * Forwards a debounced click to the activity's shared onClick, passing along the clicked view; the
 * binding attaches it to the meetup container.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MeetupClickListener extends DebouncingOnClickListener {
  public final DashboardActivity activity;

  public MeetupClickListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
