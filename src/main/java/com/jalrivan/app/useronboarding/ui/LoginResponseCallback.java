/*
 * Handles the login lookup reply for LoginActivity, closing the progress dialog first on both the
 * response and the failure path. Status 200 parses the first element of the data list as a JSON
 * object; when its pflag is true it opens VerifyOTPOrPasswordActivity in password mode with the
 * entered text, and otherwise it shows an error toast. Status 281, or a missing body with HTTP
 * 502, hands over to the activity's maintenance check. Every other outcome shows an error toast,
 * and a network failure only closes the dialog.
 */
package com.jalrivan.app.useronboarding.ui;

import android.content.Intent;

import app.util5.AppUtils;

import com.jalrivan.app.R;
import com.jalrivan.app.utils.ToastUtils;

import java.util.List;

import model.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LoginResponseCallback - Handles login API response
 */
public final class LoginResponseCallback implements Callback<ApiResponse> {

    private final LoginActivity activity;
    private final String enteredUserData;

    public LoginResponseCallback(LoginActivity activity, String enteredUserData) {
        this.activity = activity;
        this.enteredUserData = enteredUserData;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        AppUtils.dismissDialog();
        // Retrofit leaves body() null for non-2xx HTTP codes, so the 502 check further down runs
        // only on that path.
        if (response.body() != null) {
            if (response.body().getStatus() == 200) {
                try {
                    List<Object> data = response.body().getData();
                    // String.valueOf turns the first element into text before parsing. A null data
                    // list gives the text "null", which JSONObject rejects with a JSONException.
                    JSONObject userdata = new JSONObject(String.valueOf(data != null ? data.get(0) : null));
                    
                    if (userdata.getBoolean("pflag")) {
                        Intent intent = new Intent(activity, VerifyOTPOrPasswordActivity.class);
                        intent.putExtra("LOGIN_TYPE", "Password");
                        intent.putExtra("IS_PHONE", activity.isEmailMode());
                        intent.putExtra("IS_USERNAME", activity.isLoading());
                        intent.putExtra("ENTERED_USERDATA", enteredUserData);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.showError(activity, activity.getString(R.string.password_not_set_yet));
                    }
                } catch (JSONException e) {
                    // The checked JSONException leaves onResponse unwrapped through sneakyThrow.
                    throw sneakyThrow(e);
                }
            } else if (response.body().getStatus() == 281) {
                // Maintenance break
                activity.fetchMaintenanceData();
            } else if (response.body().getStatus() == 253) {
                ToastUtils.showError(activity, activity.getString(R.string.not_registerd_kindly_login));
            } else {
                // Other errors
                ToastUtils.showError(activity, activity.getString(R.string.not_registerd_kindly_login));
            }
        } else {
            // 502 maintenance check
            if (response.code() == 502) {
                activity.fetchMaintenanceData();
            } else {
                ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt));
            }
        }
    }

    /**
     * Network failures close the loader and leave the screen with no message.
     */
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        AppUtils.dismissDialog();
        // Failures are not reported
    }

    // Rethrows the checked exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time and the original Throwable is
        // thrown as it is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
