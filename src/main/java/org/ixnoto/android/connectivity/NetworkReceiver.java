/*
 * Handles NetworkCallbacks connectivity events for Wi-Fi connected, mobile connected or no
 * connection, and for each it only writes one debug log line.
 */
package org.ixnoto.android.connectivity;

import android.util.Log;

import network.NetworkCallbacks;

public class NetworkReceiver extends NetworkCallbacks {
    private static final String TAG = "org.ixnoto.android.connectivity.NetworkReceiver";

    @Override
    public final void onWifiConnected() {
        Log.d(TAG, "WIFINetwork");
    }

    @Override
    public final void onMobileConnected() {
        Log.d(TAG, "mobileNetwork");
    }

    @Override
    public final void onNoConnection() {
        Log.d(TAG, "noNetwork");
    }
}
