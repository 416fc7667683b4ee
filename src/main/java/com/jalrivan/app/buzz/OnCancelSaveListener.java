package com.jalrivan.app.buzz;

import android.content.DialogInterface;

/**
 * Marks the activity's work as stopped when the dialog is cancelled.
 */
public final class OnCancelSaveListener implements DialogInterface.OnCancelListener {

    public final RingdroidEditActivity activity;

    public OnCancelSaveListener(RingdroidEditActivity owner) {
        this.activity = owner;
    }

    /**
     * Sets both flags together when the dialog is cancelled; nothing already started is undone
     * here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.isRunning = false;
        activity.finished = true;
    }
}
