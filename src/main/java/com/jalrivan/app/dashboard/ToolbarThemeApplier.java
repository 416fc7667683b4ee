/*
 * Runs one of two dashboard UI actions chosen by an integer. Action 0 repaints the toolbar,
 * container and bottom navigation with the default background; any other value reloads
 * allIxdeDexFragment.
 */
package com.jalrivan.app.dashboard;

import androidx.core.content.ContextCompat;

import com.jalrivan.app.R;

public final class ToolbarThemeApplier implements Runnable {
  public final int action;
  public final DashboardActivity activity;

  public ToolbarThemeApplier(DashboardActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void run() {
    switch (action) {
      case 0: {
        DashboardActivity dashboardActivity = activity;
        dashboardActivity.toolbar.setBackgroundColor(ContextCompat.getColor(dashboardActivity, R.color.bg_default));
        dashboardActivity.dashboardContainer.setBackgroundColor(ContextCompat.getColor(dashboardActivity, R.color.bg_default));
        dashboardActivity.bottomNavigationViewl.setBackground(ContextCompat.getDrawable(dashboardActivity, R.drawable.bottom_nav_bg_meet));
        // The return keeps case 0 from falling through into the reload branch.
        return;
      }
      default: {
        activity.allIxdeDexFragment.reloadData();
      }
    }
  }
}
