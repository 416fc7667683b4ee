/*
 * Broadcast receiver that shows a download-completed toast for any broadcast it receives, ignoring
 * the intent and skipping a null context.
 */
package com.jalrivan.meet.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrivan.app.R;

import app.util5.AppUtils;

public final class DownloadStatusListener extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context != null) {
            AppUtils.showToast(context, context.getString(R.string.download_completed));
        }
    }
}
