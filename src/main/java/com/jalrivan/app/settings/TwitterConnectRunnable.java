/*
 * Applies a save-token response on the UI thread. A 200 code sets the application's flag to true,
 * a 281 or 502 calls fetchMaintenanceData on the activity, and any other code does nothing.
 */
package com.jalrivan.app.settings;

import com.jalrivan.app.JalrivanApplication;

public final class TwitterConnectRunnable implements Runnable {
    public final TwitterSettingsActivityNew callback;
    public final int responseCode;

    public final void run() {
        if (this.responseCode == 200) {
            JalrivanApplication.getInstance().flag = true;
        } else if (this.responseCode == 281 || this.responseCode == 502) {
            this.callback.fetchMaintenanceData();
        }
    }

    public TwitterConnectRunnable(TwitterSettingsActivityNew callback, int responseCode) {
        this.callback = callback;
        this.responseCode = responseCode;
    }
}
