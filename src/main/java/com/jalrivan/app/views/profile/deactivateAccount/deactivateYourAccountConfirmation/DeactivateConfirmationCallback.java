/*
 * Handles the reply to the account-deactivation confirmation call made by
 * DeactivateYourAccountConfirmationActivity. Every reply first closes the progress dialog, and
 * errors lead either to the activity's maintenance check or to a toast. On success, the pflag
 * field in the first data element picks the next step. If it is set, the password verification
 * screen opens. Otherwise an OTP request goes out through the activity's userEndPoint, and its
 * reply is handled by DeactivateOtpCallback.
 */
package com.jalrivan.app.views.profile.deactivateAccount.deactivateYourAccountConfirmation;

import android.content.Intent;

import com.jalrivan.app.R;
import com.jalrivan.app.api.TrendItem;
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint;
import com.jalrivan.app.utils.ToastUtils;
import com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.VerifyPasswordForDeactivateActivity;

import app.util3.AppHelper;

import java.util.List;

import model.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util5.AppUtils;

public final class DeactivateConfirmationCallback implements Callback<ApiResponse> {
    public final DeactivateYourAccountConfirmationActivity activity;

    public DeactivateConfirmationCallback(DeactivateYourAccountConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable t) {
        // Failures close the progress dialog and show a generic toast.
        AppUtils.dismissDialog();
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.facing_difficulty_rt));
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        DeactivateYourAccountConfirmationActivity host = this.activity;
        AppUtils.dismissDialog();
        ApiResponse body = response.body();
        // A null body means an HTTP error. A 502 is treated as maintenance, and any other code
        // gets the generic toast.
        if (body == null) {
            if (response.code() == 502) {
                host.fetchMaintenanceData();
                return;
            } else {
                ToastUtils.showToast(host, host.getString(R.string.facing_difficulty_rt));
                return;
            }
        }
        // The status inside the body is separate from the HTTP code. 281 means maintenance, 253
        // means the user was not found, and anything else tells the user to log in.
        boolean isSuccess = body.getStatus() == 200;
        if (!isSuccess) {
            if (body.getStatus() == 281) {
                host.fetchMaintenanceData();
                return;
            } else if (body.getStatus() == 253) {
                ToastUtils.showToast(host, host.getString(R.string.error_not_find_user_data));
                return;
            } else {
                ToastUtils.showToast(host, host.getString(R.string.not_registerd_kindly_login));
                return;
            }
        }
        List<Object> list = body.getData();
        boolean passwordRequired;
        try {
            // The first list element is turned into text and parsed again as JSON. A null list
            // becomes "null", which fails to parse, and an empty list makes get(0) throw.
            JSONObject jSONObject = new JSONObject(String.valueOf(list != null ? list.get(0) : null));
            // For example, data [{"pflag":true}] opens the password screen, and {"pflag":false}
            // sends the OTP. A missing pflag throws JSONException.
            passwordRequired = jSONObject.getBoolean("pflag");
        } catch (JSONException e) {
            // The JSONException is rethrown unwrapped, so it leaves onResponse even though the
            // method declares no checked exceptions.
            throw sneakyThrow(e);
        }
        if (passwordRequired) {
            host.startActivity(new Intent(host, VerifyPasswordForDeactivateActivity.class));
            return;
        }

        TrendItem model = host.userModel;
        String email = model != null ? model.getUsername() : null;
        // A new progress dialog covers the OTP request; DeactivateOtpCallback dismisses it when
        // the reply arrives.
        AppUtils.showProgressDialog(host, false);

        UserEndPoint endPoint = host.userEndPoint;
        // The OTP is sent to the account's username, with the purpose "DEACTIVATE" and the current
        // device info.
        Call<ApiResponse> otpCall = endPoint != null
            ? endPoint.sendOTPOnUsername(
                  "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                  email, "DEACTIVATE", AppHelper.createDeviceInfo())
            : null;

        // If the activity has no endpoint, nothing is sent.
        if (otpCall == null) {
            return;
        }
        otpCall.enqueue(new DeactivateOtpCallback(host));
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast never runs a check and the original exception is
        // thrown as it is.
        throw (T) thrown;
    }
}
