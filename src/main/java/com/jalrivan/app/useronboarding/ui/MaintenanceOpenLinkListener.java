/*
 * Click handler for the maintenance screen that parses the activity's web URL and starts an
 * ACTION_VIEW intent, so the system picks an app to open the link.
 */
package com.jalrivan.app.useronboarding.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MaintenanceOpenLinkListener implements View.OnClickListener {
    private final MaintenanceBreakActivity activity;

    public MaintenanceOpenLinkListener(MaintenanceBreakActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(activity.getWebUrl());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
