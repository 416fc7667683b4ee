/*
 * Handles the reply to a maintenance-status request made for an activity. A network failure shows
 * the throwable's message. A reply is handled on the UI thread, opening the maintenance break
 * screen with the reply data when its status is 200 and otherwise showing an error toast.
 */
package com.jalrivan.app.roundtable.activities;

import android.content.Intent;

import com.jalrivan.app.R;
import com.jalrivan.app.api.login.MaintenanceResponse;
import com.jalrivan.app.useronboarding.ui.MaintenanceBreakActivity;
import com.jalrivan.app.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<MaintenanceResponse> {

    public final BaseActivity activity;

    public LoginCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<MaintenanceResponse> call,
                                Throwable t) {
        String message = t.getMessage();
        ToastUtils.showToast(this.activity, message, true);
    }

    @Override
    public final void onResponse(Call<MaintenanceResponse> call,
                                 Response<MaintenanceResponse> response) {
        Runnable showResult = new Runnable() {
            @Override
            public void run() {
                // For HTTP errors the raw error body text is shown; if it cannot be read, a
                // generic difficulty message is used.
                if (!response.isSuccessful()) {
                    try {
                        ToastUtils.showToast(activity, response.errorBody().string(), true);
                    } catch (java.io.IOException e) {
                        ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_msg), true);
                    }
                    return;
                }

                MaintenanceResponse body = response.body();
                // A successful reply with no body is ignored silently.
                if (body == null) return;

                int status = body.getStatus();
                if (status == 200) {
                    Intent intent = new Intent(activity, MaintenanceBreakActivity.class);
                    intent.putExtra("data", body.getData());
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showToast(activity, body.getMessage(), true);
                }
            }
        };

        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it.
        this.activity.runOnUiThread(showResult);
    }
}
