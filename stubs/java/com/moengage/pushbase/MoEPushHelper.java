// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// tells MoEngage pushes apart and passes them to the registered listener.
package com.moengage.pushbase;

import android.content.Context;
import android.os.Bundle;

import com.moengage.pushbase.push.PushMessageListener;

import java.util.Map;

public final class MoEPushHelper {

    private static final MoEPushHelper INSTANCE = new MoEPushHelper();

    private PushMessageListener messageListener = new PushMessageListener();

    public static MoEPushHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void registerMessageListener(PushMessageListener listener) {
        this.messageListener = listener;
    }

    public synchronized PushMessageListener getMessageListener() {
        return messageListener;
    }

    /** MoEngage marks its pushes with "push_from": "moengage". */
    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equals(payload.get("push_from"));
    }

    /** Hands a received MoEngage push to the listener. */
    public void handlePushPayload(Context context, Map<String, String> payload) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : payload.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        getMessageListener().onNotificationReceived(context, bundle);
    }
}
