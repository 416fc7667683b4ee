/*
 * Handles the account-existence check started from LoginActivity. A body with status 200 means the
 * user is not registered: it shows a notice and opens VerifyOTPActivity with either the email or
 * the phone number. Status 253 shows a toast, 281 goes to the maintenance check, and any other or
 * null status shows the backend message or a generic error. Without a body, HTTP 502 goes to the
 * maintenance check, 429 to a too-many-requests toast, and anything else to a generic error.
 */
package com.jalrivan.app.useronboarding.ui;

import android.content.Intent;

import com.jalrivan.app.R;
import com.jalrivan.app.utils.ToastUtils;

import model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util5.AppUtils;

/**
 * VerifyAccountResponseCallback - Handles verify account API response
 */
public final class VerifyAccountResponseCallback implements Callback<ApiResponse> {

    private final LoginActivity activity;
    private final String phoneNumber;
    private final String email;

    public VerifyAccountResponseCallback(LoginActivity activity, String phoneNumber, String email) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api));
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.body() != null) {
            // The status is held as an Integer and each comparison checks for null first. A reply
            // without a status therefore reaches the generic error branch instead of failing on
            // unboxing.
            Integer status = response.body().getStatus();
            
            if (status != null && status == 200) {
                // Not registered - proceed with OTP
                ToastUtils.showToast(activity, activity.getString(R.string.you_are_not_registered_with_us_kindly_enter_otp_for_registration));
                
                Intent intent = new Intent(activity, VerifyOTPActivity.class);
                // An empty phone number selects the Email extra, otherwise the Mobile extra is
                // used. phoneNumber must not be null here.
                if (phoneNumber.length() == 0) {
                    intent.putExtra("Email", email);
                } else {
                    intent.putExtra("Mobile", phoneNumber);
                }
                activity.startActivity(intent);
            } else if (status != null && status == 253) {
                ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
            } else if (status != null && status == 281) {
                // Maintenance break
                activity.fetchMaintenanceData();
            } else {
                // Other errors
                AppUtils.dismissDialog();
                if (response.body().getMessage() == null || response.body().getMessage().isEmpty()) {
                    ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt));
                } else {
                    ToastUtils.showError(activity, response.body().getMessage());
                }
            }
        } else {
            // 502 maintenance check
            if (response.code() == 502) {
                activity.fetchMaintenanceData();
            } else if (response.code() == 429) {
                ToastUtils.showError(activity, activity.getString(R.string.too_many_request));
            } else {
                ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt));
            }
        }
    }
}
