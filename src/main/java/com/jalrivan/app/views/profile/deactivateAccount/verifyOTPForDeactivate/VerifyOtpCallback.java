/*
 * Handles the server's verdict on the six-digit OTP entered on VerifyOtpForDeactivateActivity,
 * updating that activity's cached views directly. Success locks the six pin fields and marks the
 * code as verified. A rejected code with a server message shows that message, clears every pin
 * field including the hidden one, and gives the pins a warning background. Statuses 281 and 502
 * start the maintenance check.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate;

import com.jalrivan.app.utils.AlertUtils;

import android.widget.EditText;
import android.widget.TextView;

import com.jalrivan.app.R;
import com.jalrivan.app.utils.ToastUtils;

import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.login.UserAccount;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VerifyOtpCallback implements Callback<ApiResponse2<List<UserAccount>>> {
    public final VerifyOtpForDeactivateActivity activity;

    public VerifyOtpCallback(VerifyOtpForDeactivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ApiResponse2<List<UserAccount>>> call, Throwable t) {
        // The loader ClickRouter kind 22 showed closes on each reply.
        app.util5.AppUtils.dismissDialog();
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.difficulty_acccount_api));
    }

    @Override
    public final void onResponse(Call<ApiResponse2<List<UserAccount>>> call, Response<ApiResponse2<List<UserAccount>>> response) {
        app.util5.AppUtils.dismissDialog();
        VerifyOtpForDeactivateActivity host = this.activity;
        ApiResponse2<List<UserAccount>> body = response.body();
        // With no body, only HTTP 429 gets its own toast; every other code gets the generic
        // account error.
        if (body == null) {
            if (response.code() == 429) {
                ToastUtils.showToast(host, host.getString(R.string.too_many_request));
                return;
            } else {
                ToastUtils.showToast(host, host.getString(R.string.difficulty_acccount_api));
                return;
            }
        }
        int status = body.getStatus();
        if (status == 200) {
            // The activity's resendPending flag is set, and then each pin field and the verify
            // button are disabled, so a verified code cannot be edited or sent again.
            host.resendPending = true;
            ((EditText) host.findCachedView(R.id.ext_pin1)).setEnabled(false);
            ((EditText) host.findCachedView(R.id.ext_pin2)).setEnabled(false);
            ((EditText) host.findCachedView(R.id.ext_pin3)).setEnabled(false);
            ((EditText) host.findCachedView(R.id.ext_pin4)).setEnabled(false);
            ((EditText) host.findCachedView(R.id.ext_pin5)).setEnabled(false);
            ((EditText) host.findCachedView(R.id.ext_pin6)).setEnabled(false);
            ((TextView) host.findCachedView(R.id.verifyTextView)).setText(host.getString(R.string.verified));
            ((TextView) host.findCachedView(R.id.verifyTextView)).setEnabled(false);
            return;
        }
        // Status 253 means the email, phone number or OTP did not match, and it is reported in an
        // alert.
        if (status == 253) {
            AlertUtils.showAlert(host, host.getString(R.string.email_phone_number_or_otp_is_not_valid));
            return;
        }
        // These are body status values, not HTTP codes; both start the activity's maintenance
        // check.
        if (status == 281 || status == 502) {
            host.fetchMaintenanceData();
            return;
        }
        // If the message is empty, only the dialog is closed. Otherwise the error label is made
        // visible (0 is View.VISIBLE), and all six pins and the hidden pin are emptied so the next
        // entry starts from the first digit.
        if (body.getMessage().length() > 0) {
            ((TextView) host.findCachedView(R.id.errorMessage)).setText(body.getMessage());
            ((TextView) host.findCachedView(R.id.errorMessage)).setVisibility(0);
            ((EditText) host.findCachedView(R.id.ext_pin1)).setText("");
            ((EditText) host.findCachedView(R.id.ext_pin2)).setText("");
            ((EditText) host.findCachedView(R.id.ext_pin3)).setText("");
            ((EditText) host.findCachedView(R.id.ext_pin4)).setText("");
            ((EditText) host.findCachedView(R.id.ext_pin5)).setText("");
            ((EditText) host.findCachedView(R.id.ext_pin6)).setText("");
            ((EditText) host.findCachedView(R.id.pin_hidden)).setText("");
            ((EditText) host.findCachedView(R.id.ext_pin1)).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning);
            ((EditText) host.findCachedView(R.id.ext_pin2)).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning);
            ((EditText) host.findCachedView(R.id.ext_pin3)).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning);
            ((EditText) host.findCachedView(R.id.ext_pin4)).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning);
            ((EditText) host.findCachedView(R.id.ext_pin5)).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning);
            ((EditText) host.findCachedView(R.id.ext_pin6)).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning);
        }
    }
}
