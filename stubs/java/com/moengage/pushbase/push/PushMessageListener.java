// Stand-in for the MoEngage SDK (com.moengage:moe-android-sdk, not served by the registry):
// the callbacks the app receives for MoEngage pushes.
package com.moengage.pushbase.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class PushMessageListener {

    /** The handler of the pushes this listener receives, on the app's default SDK instance. */
    public final com.moengage.pushbase.internal.PushHandler i = new com.moengage.pushbase.internal.PushHandler();

    public void onNotificationReceived(Context context, Bundle payload) {
    }

    public void onNotificationCleared(Context context, Bundle payload) {
    }

    public void onHandleRedirection(Activity activity, Bundle payload) {
    }
}
