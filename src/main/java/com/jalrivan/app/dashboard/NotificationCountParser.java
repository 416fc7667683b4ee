/*
 * Parses a notification-count JSON response and updates the dashboard's per-tab counters and bell
 * badge. The counts are read as numeric strings from the first object of the "data" array. The
 * bell then shows the total that belongs to the page currently selected in vpgrDashboard. run()
 * sets view text, so it has to run on the thread that owns those views.
 */
package com.jalrivan.app.dashboard;

import com.jalrivan.app.dashboard.DashboardActivity.DashboardActivityCallback;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationCountParser implements Runnable {
  public final DashboardActivityCallback listener;

  public final String json;

  public NotificationCountParser(DashboardActivityCallback listener, String json) {
    this.listener = listener;
    this.json = json;
  }

  @Override
  public void run() {
    DashboardActivityCallback dashboardActivityCallback = listener;
    try {
      // Throws JSONException if the body is not an object, "data" is missing, or the array is
      // empty, since index 0 is then out of range.
      JSONObject counts = new JSONObject(json).getJSONArray("data").getJSONObject(0);
      // Throws if the field is missing.
      counts.getString("notification_count");
      String interaction = counts.getString("interaction");
      String reaction = counts.getString("reaction");
      String newFollowers = counts.getString("new_followers");
      String roundtable = counts.getString("roundtable");
      // Example: interaction "3" and reaction "2" give interactionTabCount 5. A non-numeric value
      // throws NumberFormatException, which the JSONException handler below does not catch.
      dashboardActivityCallback.dashboard.interactionTabCount = Integer.parseInt(interaction) + Integer.parseInt(reaction);
      dashboardActivityCallback.dashboard.networkTabCount = Integer.parseInt(newFollowers);
      dashboardActivityCallback.dashboard.rtTabCount = Integer.parseInt(roundtable);
      // Page 0 shows the roundtable count; page 1 shows interaction plus network, e.g. 5 + 4 = 9;
      // on any other page the counts are stored but the badge is left unchanged.
      if (dashboardActivityCallback.dashboard.vpgrDashboard.getCurrentItem() == 0) {
        dashboardActivityCallback.dashboard.bellCount.setText("" + dashboardActivityCallback.dashboard.rtTabCount);
        dashboardActivityCallback.dashboard.setBellCount(
                dashboardActivityCallback.dashboard.rtTabCount);
      } else if (dashboardActivityCallback.dashboard.vpgrDashboard.getCurrentItem() == 1) {
        dashboardActivityCallback.dashboard.bellCount.setText("" + (dashboardActivityCallback.dashboard.interactionTabCount + dashboardActivityCallback.dashboard.networkTabCount));
        dashboardActivityCallback.dashboard.setBellCount(
                dashboardActivityCallback.dashboard.interactionTabCount + dashboardActivityCallback.dashboard.networkTabCount);
      }
    } catch (JSONException e) {
      // Every JSON read comes before the first assignment, so on a JSON failure the counters and
      // badge keep their previous values.
      e.printStackTrace();
    }
  }
}
