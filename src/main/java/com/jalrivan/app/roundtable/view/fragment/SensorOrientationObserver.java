/*
 * Re-applies a BroadcastFragment's requested screen orientation whenever an observed system
 * setting changes. onChange runs on the Handler given to the constructor.
 */
package com.jalrivan.app.roundtable.view.fragment;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public final class SensorOrientationObserver extends ContentObserver {
    public final BroadcastFragment fragment;

    public SensorOrientationObserver(BroadcastFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        app.roundtable.LayoutMode mode = app.util4.AppUtils.layoutMode;
        // requireActivity in the check throws IllegalStateException if the fragment is detached at
        // that moment. An absent setting defaults to 0, which selects the landscape branch.
        BroadcastFragment broadcastFragment = this.fragment;
        // Follow the sensor while auto-rotate is on, otherwise stay in landscape
        if (Settings.System.getInt(
                broadcastFragment.requireActivity().getContentResolver(), "accelerometer_rotation", 0)
                == 1) {
            Activity activity = broadcastFragment.getActivity();
            if (activity != null) {
                // 4 is SCREEN_ORIENTATION_SENSOR, so the sensor picks the rotation freely.
                activity.setRequestedOrientation(4);
            }
        } else {
            Activity activity = broadcastFragment.getActivity();
            if (activity != null) {
                // 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE, which keeps landscape while still
                // letting the sensor flip between its two sides.
                activity.setRequestedOrientation(6);
            }
        }
    }
}
