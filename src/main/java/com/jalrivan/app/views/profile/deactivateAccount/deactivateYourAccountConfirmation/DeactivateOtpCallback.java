/*
 * Handles the reply to the OTP request sent while deactivating an account. Each reply closes the
 * progress dialog and then shows an error, starts the activity's maintenance check, or opens the
 * OTP verification screen on success.
 */
package com.jalrivan.app.views.profile.deactivateAccount.deactivateYourAccountConfirmation;

import com.jalrivan.app.utils.AlertUtils;

import android.content.Intent;

import com.jalrivan.app.R;
import com.jalrivan.app.utils.ToastUtils;
import com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate.VerifyOtpForDeactivateActivity;

import model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util5.AppUtils;

public final class DeactivateOtpCallback implements Callback<ApiResponse> {
    public final DeactivateYourAccountConfirmationActivity activity;

    public DeactivateOtpCallback(DeactivateYourAccountConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable t) {
        AppUtils.dismissDialog();
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.difficulty_acccount_api));
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        DeactivateYourAccountConfirmationActivity host = this.activity;
        AppUtils.dismissDialog();
        ApiResponse body = response.body();
        if (body == null) {
            // With no body, a 502 means maintenance, a 429 means rate limiting, and any other code
            // gets the generic account-error toast.
            if (response.code() == 502) {
                host.fetchMaintenanceData();
                return;
            } else if (response.code() == 429) {
                ToastUtils.showToast(host, host.getString(R.string.too_many_request));
                return;
            } else {
                ToastUtils.showToast(host, host.getString(R.string.difficulty_acccount_api));
                return;
            }
        }
        boolean isSuccess = body.getStatus() == 200;
        if (!isSuccess) {
            // Body status 253 gets a blocking alert rather than a toast.
            if (body.getStatus() == 253) {
                AlertUtils.showAlert(host, host.getString(R.string.difficulty_acccount_api));
                return;
            } else if (body.getStatus() == 281) {
                host.fetchMaintenanceData();
                return;
            } else if (!(body.getMessage().length() > 0)) {
                return;
            } else {
                // The dialog has already been dismissed before the server's message is
                // shown.
                ToastUtils.showToast(host, body.getMessage());
                return;
            }
        }
        // Only body status 200 reaches this line.
        host.startActivity(new Intent(host, VerifyOtpForDeactivateActivity.class));
    }
}
