/*
 * Turns the response code of a dashboard request into feedback on the dashboard activity: a toast
 * for success or for certain error codes, or a maintenance-data fetch.
 */
package com.jalrivan.app.dashboard;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity.DashboardRequestCallback;

import com.jalrivan.app.utils.ToastUtils;

public final class ResponseCodeHandler implements Runnable {
  public final DashboardRequestCallback listener;

  public final int responseCode;

  public ResponseCodeHandler(DashboardRequestCallback listener,
      int responseCode) {
    this.listener = listener;
    this.responseCode = responseCode;
  }

  @Override
  public void run() {
    DashboardRequestCallback callback = listener;
    int i = responseCode;
    // 200 shows request_accepted; 252, 204 and 253 show the account-difficulty toast; 281 and 502
    // call fetchMaintenanceData; any other code, e.g. 404, does nothing.
    if (i == 200) {
      ToastUtils.showToast(callback.dashboard, callback.dashboard.getString(R.string.request_accepted));
    } else if (i != 252 && i != 204 && i != 253) {
      if (i == 281 || i == 502) {
        callback.dashboard.fetchMaintenanceData();
      }
    } else {
      ToastUtils.showToast(callback.dashboard, callback.dashboard.getString(R.string.difficulty_acccount_api));
    }
  }
}
