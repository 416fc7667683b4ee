/*
 * Runs once per activity when its context becomes available. The injected flag blocks repeats. The
 * activity's generated component is then cast to JoinRequestListener and told it is ready.
 */
package com.jalrivan.app.roundtable;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class JoinRequestInjectionListener implements OnContextAvailableListener {

    public final JoinRequestHiltActivity owner;

    public JoinRequestInjectionListener(JoinRequestHiltActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is set before the call so that a later context event does nothing.
        if (!owner.injected) {
            owner.injected = true;
            JoinRequestListener listener = (JoinRequestListener) owner.get();
            // This cast fails for any owner that is not a JoinRequestRTActivity.
            JoinRequestRTActivity activity = (JoinRequestRTActivity) owner;
            listener.onJoinRequestReady();
        }
    }
}
