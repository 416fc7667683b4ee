/*
 * Handles the signup account-check reply for SignupActivity. A missing body, which Retrofit gives
 * for non-2xx codes, is split by HTTP code: 502 goes to the maintenance check, 429 to a
 * too-many-requests toast, and anything else to a generic error. With a body, status 200 opens OTP
 * verification, 253 shows a toast, 281 goes to the maintenance check, and any other status shows
 * the backend message. A network failure closes the dialog and shows an error.
 */
package com.jalrivan.app.useronboarding.ui;

import com.jalrivan.app.R;
import com.jalrivan.app.utils.ToastUtils;

import model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util5.AppUtils;

/**
 * SignupResponseCallback - Handles API response for signup/account verification.
 */
public final class SignupResponseCallback implements Callback<ApiResponse> {

    private final SignupActivity activity;
    private final String phoneNumber;
    private final String email;

    public SignupResponseCallback(SignupActivity activity, String phoneNumber, String email) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        AppUtils.dismissDialog();
        ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api));
    }

    @Override
    public void onResponse(Call<ApiResponse> call,
                           Response<ApiResponse> response) {

        // Checked first because every later branch reads from the body.
        if (response.body() == null) {
            // Handle non-success response codes
            if (response.code() == 502) {
                activity.fetchMaintenanceData();
            } else if (response.code() == 429) {
                ToastUtils.showError(activity, activity.getString(R.string.too_many_request));
            } else {
                ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt));
            }
            return;
        }

        int status = response.body().getStatus();

        if (status == 200) {
            if (activity.isEmailMode()) {
                activity.openVerifyOtp(phoneNumber);
            } else {
                activity.openVerifyOtp(email);
            }
            return;
        }

        if (status == 253) {
            ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
            return;
        }

        if (status == 281) {
            activity.fetchMaintenanceData();
            return;
        }

        // Generic error message from backend
        AppUtils.dismissDialog();
        // A null or empty message falls back to the generic string, so the toast never shows blank
        // text.
        if (response.body().getMessage() == null || response.body().getMessage().isEmpty()) {
            ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt));
        } else {
            ToastUtils.showError(activity, response.body().getMessage());
        }
    }
}
