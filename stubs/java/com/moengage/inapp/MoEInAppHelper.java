// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// in-app campaigns. No campaigns are served here, so there is never one to show.
package com.moengage.inapp;

import android.content.Context;

public final class MoEInAppHelper {

    private static final MoEInAppHelper INSTANCE = new MoEInAppHelper();

    public static MoEInAppHelper getInstance() {
        return INSTANCE;
    }

    /** Shows a pending in-app campaign on the current screen, if there is one (never, here). */
    public void showInApp(Context context) {
    }
}
