/*
 * Runs once per activity when its context becomes available. The injected flag blocks repeats. The
 * activity's generated component is then cast to DetailsReadyListener and told the details are
 * loaded.
 */
package com.jalrivan.app.roundtable;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ListDetailsInjectionListener implements OnContextAvailableListener {

    public final ListDetailsHiltActivity owner;

    public ListDetailsInjectionListener(ListDetailsHiltActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is set before the call so that a later context event does nothing.
        if (!owner.injected) {
            owner.injected = true;
            DetailsReadyListener listener = (DetailsReadyListener) owner.get();
            // This cast fails for any owner that is not a ListRTDetailsActivity.
            ListRTDetailsActivity activity = (ListRTDetailsActivity) owner;
            listener.onDetailsLoaded();
        }
    }
}
