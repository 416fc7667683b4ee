/*
 * Stores a new notification count on the dashboard activity and shows it in the bellCount badge,
 * hiding the badge when the count is zero.
 */
package com.jalrivan.app.dashboard;

import android.view.View;

public final class BellCountUpdater {
  public final DashboardActivity activity;

  public BellCountUpdater(DashboardActivity activity) {
    this.activity = activity;
  }

  public final void updateBellCount(int bellCountValue) {
    DashboardActivity dashboardActivity = activity;
    dashboardActivity.bellCountValue = bellCountValue;
    // GONE also frees the badge's layout space; the old text stays set but is not shown, while the
    // zero is still recorded above.
    if (bellCountValue == 0) {
      dashboardActivity.bellCount.setVisibility(View.GONE);
    } else {
      dashboardActivity.bellCount.setVisibility(View.VISIBLE);
      dashboardActivity.bellCount.setText(String.valueOf(bellCountValue));
    }
  }
}
