// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// signs the user out of the SDK.
package com.moengage.core;

import android.content.Context;

import com.moengage.core.analytics.MoEAnalyticsHelper;

public final class MoECoreHelper {

    private MoECoreHelper() {
    }

    /** Forgets the signed-in user's attributes. */
    public static void logoutUser(Context context) {
        MoEAnalyticsHelper.clearUserAttributes();
    }
}
