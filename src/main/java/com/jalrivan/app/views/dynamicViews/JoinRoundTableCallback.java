/*
 * Retrofit callback for a join-roundtable request that turns the reply into navigation, a dialog
 * or an error message on the host binder's context. A successful HTTP reply whose body status is
 * 200 opens the roundtable screen for the stored id. Any other body status is logged, then either
 * opens the recordings screen or shows a generic error. HTTP errors split by code into a login
 * prompt, a toast, or a logged error alert. Transport failures always show an alert and are
 * logged, labelled by whether the network is connected.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Intent;

import com.jalrivan.app.R;
import com.jalrivan.app.api.ActionResponse;
import com.jalrivan.app.roundtable.activities.PlayRTRecordings;
import com.jalrivan.app.roundtable.dialog.PreLoginDialog;
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity;
import com.jalrivan.app.utils.AlertUtils;
import com.jalrivan.app.utils.AppUtils;

import events.ViewBindings;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.storage.AnonymousJoinRtEntity;
import app.util3.Analytics;
import com.jalrivan.app.utils.ToastUtils;

public final class JoinRoundTableCallback implements Callback<ActionResponse> {
    public final PostHeaderBinder host;
    public final String rtId;
    /**
     * Optional anonymous-join details, read only for new users to pass the remaining time; may be
     * null.
     */
    public final AnonymousJoinRtEntity roundTableInfo;

    public JoinRoundTableCallback(PostHeaderBinder host, String rtId, AnonymousJoinRtEntity roundTableInfo) {
        this.host = host;
        this.rtId = rtId;
        this.roundTableInfo = roundTableInfo;
    }

    @Override
    public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
        PostHeaderBinder host = this.host;
        if (!response.isSuccessful()) {
            // A 401 asks the user to log in rather than showing an error, and logs no analytics
            // event.
            if (response.code() == 401) {
                new PreLoginDialog(host.context, "401ErrorCode", false).show();
                return;
            } else if (response.code() == 402) {
                ToastUtils.showToast(host.context, host.context.getResources().getString(R.string.difficulty_acccount_api));
                return;
            } else {
                host.currentUser.getId();
                Analytics.logEvent("event error", "error", "Response Error: " + response.message(), "Join Roundtable", "Join Roundtable");
                AlertUtils.showMessage(host.context, host.context.getString(R.string.facing_difficulty_rt));
                return;
            }
        }
        ActionResponse actionResponse = response.body();
        // The HTTP call can succeed while the body reports failure, so the body status decides
        // between joining and the error path.
        if (actionResponse.getStatus() == 200) {
            ViewBindings.logRoundTableAction(host.context, host.currentUser, "Join");
            Intent intent = new Intent(host.context, RoundTableActivity.class);
            intent.putExtra("R_ID", rtId);
            if (host.currentUser.newUser) {
                AnonymousJoinRtEntity anonymousJoinRtEntity = this.roundTableInfo;
                // With no stored join details the extra falls back to 10.0f; with details whose
                // timeLeft is 42.5f, that value is sent instead.
                intent.putExtra("TimeLeft", anonymousJoinRtEntity != null ? anonymousJoinRtEntity.timeLeft : 10.0f);
            }
            host.context.startActivity(intent);
        } else {
            host.currentUser.getId();
            Analytics.logEvent("event error", "error", "Response Error: " + actionResponse.getMessage(), "Join Roundtable", "Join Roundtable");
            // A finished roundtable opens its recordings instead
            if (actionResponse.getMessage().contains("This Roundtable is already over.")) {
                Intent intent = new Intent(host.context, PlayRTRecordings.class);
                intent.putExtra("R_ID", host.subheading);
                host.context.startActivity(intent);
                return;
            }
            AlertUtils.showMessage(host.context, host.context.getString(R.string.facing_difficulty_rt));
        }
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable t) {
        PostHeaderBinder host = this.host;
        // The alert is shown before the cause is checked, so every failure reaches the user
        // whichever logging branch runs.
        AlertUtils.showMessage(host.context, host.context.getString(R.string.facing_difficulty_rt));
        // Connectivity is checked after the failure to tell an offline device apart from errors
        // whose message is logged.
        if (!AppUtils.isNetworkConnected(host.context)) {
            host.currentUser.getId();
            Analytics.logEvent("event error", "error", "Network error", "Join Roundtable", "Network error");
        } else {
            host.currentUser.getId();
            Analytics.logEvent("event error", "error", "Response Error: " + t.getMessage(), "Join Roundtable", "Join Roundtable");
        }
    }
}
