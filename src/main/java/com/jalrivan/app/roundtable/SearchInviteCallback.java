/*
 * Any failure message is replaced by a fixed resource string shown in a toast. A result hands only
 * its status code, not the body, to a ResultRunnable that runs on the activity's UI thread.
 */
package com.jalrivan.app.roundtable;

import app.core.ResultListener;

import com.jalrivan.app.R;
import com.jalrivan.app.utils.ToastUtils;

/**
 * Callback for the invite search request that updates the UI.
 */
public final class SearchInviteCallback implements ResultListener {

    public final SearchInviteMoreActivity activity;

    public SearchInviteCallback(SearchInviteMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String message) {
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
    }

    @Override
    public final void onResult(int statusCode, String body) {
        // The body is dropped here; only the status code travels on.
        activity.runOnUiThread(new ResultRunnable(statusCode, activity));
    }
}
