/*
 * Handles the reply to an OTP send request made from the pre-login dialog. A status of 200 opens
 * OTP verification for the mobile number or, when that is empty, the email, and tells the user to
 * enter the code to register. Other statuses and bodiless HTTP replies map to error toasts, a
 * maintenance check, or nothing at all.
 */
package com.jalrivan.app.roundtable.dialog;

import android.content.Context;
import android.content.Intent;

import app.util5.AppUtils;
import model.ApiResponse;
import app.ui2.ViewInflater;
import app.util.CommonUtils;

import com.jalrivan.app.R;
import com.jalrivan.app.useronboarding.ui.VerifyOTPActivity;
import com.jalrivan.app.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OtpSendCallback implements Callback<ApiResponse> {
    public OtpSendCallback(PreLoginDialog dialog, String mobile, String email) {
        this.dialog = dialog;
        this.mobile = mobile;
        this.email = email;
    }

    public final PreLoginDialog dialog;
    public final String mobile;
    public final String email;

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable t) {
        CommonUtils.onCallFailure(call, "call", t, "t");
        // The failure is logged through CommonUtils before the generic account error is shown.
        ToastUtils.showError(this.dialog.getContext(), this.dialog.getContext().getString(R.string.difficulty_acccount_api));
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ViewInflater.checkResponse(call, "call", response, "response");

        Intent intent;
        ApiResponse body = response.body();
        if (body != null) {
            Integer status = body.getStatus();
            boolean matches;
            // A null status is read as -1, which matches none of 200, 253 or 281 and so reaches
            // the message branch.
            if ((status != null ? status : -1) == 200) {
                intent = new Intent(this.dialog.getContext(), VerifyOTPActivity.class);
                // Mobile wins when both are present; mobile must not be null, since length() is
                // called on it.
                matches = this.mobile.length() == 0;
                if (matches) {
                    intent.putExtra("Email", this.email);
                } else {
                    intent.putExtra("Mobile", this.mobile);
                }

                this.dialog.getContext().startActivity(intent);
                Context context = this.dialog.getContext();
                String message = this.dialog.getContext().getString(R.string.you_are_not_registered_with_us_kindly_enter_otp_for_registration);

                ToastUtils.showToast(context, message, true);
            } else {
                if ((status != null ? status : -1) == 253) {
                    ToastUtils.showToast(this.dialog.getContext(), this.dialog.getContext().getString(R.string.difficulty_acccount_api), false);
                } else {
                    if ((status != null ? status : -1) == 281) {
                        this.dialog.checkMaintenance();
                    } else {
                        // An empty message shows nothing and leaves the AppUtils dialog
                        // undismissed.
                        matches = body.getMessage().length() > 0;
                        if (matches) {
                            AppUtils.dismissDialog();
                            ToastUtils.showError(this.dialog.getContext(), body.getMessage());
                        }
                    }
                }
            }
        } else if (response.code() == 502) {
            // Without a body, a 502 triggers the dialog's maintenance check; 429 and any other
            // code show their own error text below.
            this.dialog.checkMaintenance();
        } else if (response.code() == 429) {
            ToastUtils.showError(this.dialog.getContext(), this.dialog.getContext().getString(R.string.too_many_request));
        } else {
            ToastUtils.showError(this.dialog.getContext(), this.dialog.getContext().getString(R.string.facing_difficulty_rt));
        }

    }
}
