// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// the bridge from Firebase Cloud Messaging to the push module.
package com.moengage.firebase;

import android.content.Context;

import com.moengage.pushbase.MoEPushHelper;

import java.util.Map;

public final class MoEFireBaseHelper {

    private static final MoEFireBaseHelper INSTANCE = new MoEFireBaseHelper();

    public static MoEFireBaseHelper getInstance() {
        return INSTANCE;
    }

    public void passPushPayload(Context context, Map<String, String> payload) {
        MoEPushHelper.getInstance().handlePushPayload(context, payload);
    }
}
