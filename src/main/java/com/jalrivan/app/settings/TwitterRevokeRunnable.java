/*
 * Applies a revoke response on the UI thread. A 200 code clears the application's flag, turns the
 * activity's button back into a connect button and stores "FALSE" under TWITTER_CONNECTED. A 281
 * or 502 calls fetchMaintenanceData, and other codes change nothing.
 */
package com.jalrivan.app.settings;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.utils.PrefsHelper;

public final class TwitterRevokeRunnable implements Runnable {
    public final TwitterSettingsActivityNew callback;
    public final int responseCode;

    public void run() {
        if (this.responseCode == 200) {
            JalrivanApplication.getInstance().flag = false;
            this.callback.btnTwitterRevoke.setText("Connect to Twitter");
            // The new listener replaces the revoke handler, so the next click starts the Twitter
            // login instead of another revoke.
            this.callback.btnTwitterRevoke.setOnClickListener(view -> this.callback.twitterLoginButton.performClick());
            PrefsHelper.putString("TWITTER_CONNECTED", "FALSE");
        } else if (this.responseCode == 281 || this.responseCode == 502) {
            this.callback.fetchMaintenanceData();
        }
    }

    public TwitterRevokeRunnable(TwitterSettingsActivityNew callback, int responseCode) {
        this.callback = callback;
        this.responseCode = responseCode;
    }
}
