/*
 * Handles the follow-list request result: both paths hide the followers progress bar if it is
 * bound and stop the refresh spinner. Errors are logged to analytics with their message. A success
 * hands the response string to a TaskRunnable on the UI thread, which needs the fragment attached
 * because requireActivity throws otherwise.
 */
package com.jalrivan.app.views.homenew;

import app.home.actions.TaskRunnable;

import android.view.View;

import app.util3.Analytics;

import app.core.ResultListener;

public final class FollowLoadCallback implements ResultListener {
    public final HomeNewFragment fragment;

    @Override
    public final void onError(String str) {
        if (this.fragment.prgbFollowers != null) {
            this.fragment.prgbFollowers.setVisibility(View.GONE);
        }
        this.fragment.swplHome.setRefreshing(false);
        this.fragment.getUserModel().getId();
        Analytics.logEvent("event error", "error", str, "TownHall", "TownHall");
    }

    public FollowLoadCallback(HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
    }

    @Override
    public final void onResult(int i, final String str) {
        if (this.fragment.prgbFollowers != null) {
            this.fragment.prgbFollowers.setVisibility(View.GONE);
        }
        this.fragment.swplHome.setRefreshing(false);
        this.fragment.requireActivity().runOnUiThread(new TaskRunnable(this, 0, str));
    }
}
