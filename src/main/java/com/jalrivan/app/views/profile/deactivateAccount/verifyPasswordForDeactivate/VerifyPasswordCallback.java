/*
 * Handles the server's answer to the password check made before deactivating an account, and
 * updates VerifyPasswordForDeactivateActivity through its cached views. The result code picks the
 * branch. 200 marks the password as verified, 253 shows an invalid-credentials message, and 281 or
 * 502 go straight to proceedToDeactivate. Any other code shows the server's own message. A missing
 * body or a failed call shows one generic account error toast.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate;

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

public final class VerifyPasswordCallback implements Callback<ApiResponse2<List<UserAccount>>> {
    public final VerifyPasswordForDeactivateActivity activity;

    public VerifyPasswordCallback(VerifyPasswordForDeactivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ApiResponse2<List<UserAccount>>> call, Response<ApiResponse2<List<UserAccount>>> response) {
        ApiResponse2<List<UserAccount>> apiResponse2 = response.body();
        if (apiResponse2 != null) {
            if ((apiResponse2.getCode() == 200 ? 1 : 0) != 0) {
                // Success sets the activity's hasPendingRequest flag, relabels the verify text as
                // verified in grey, and turns the deactivate text red. It also disables the
                // password field so the checked value can no longer be edited.
                activity.hasPendingRequest = true;
                ((TextView) activity.findCachedView(R.id.verifyTextView))
                        .setText(activity.getString(R.string.verified));
                ((TextView) activity.findCachedView(R.id.verifyTextView))
                        .setTextColor(activity.getColor(R.color.klgrey));
                ((TextView) activity.findCachedView(R.id.deactivateTextView))
                        .setTextColor(activity.getColor(R.color.kred));
                ((EditText) activity.findCachedView(R.id.enterPasswordEditText)).setEnabled(false);
            } else if ((apiResponse2.getCode() == 253 ? 1 : 0) != 0) {
                ToastUtils.showMessage(activity, activity.getString(R.string.email_phone_number_or_otp_is_not_valid));
            } else if ((apiResponse2.getCode() == 281 ? 1 : 0) != 0 || (apiResponse2.getCode() == 502 ? 1 : 0) != 0) {
                activity.proceedToDeactivate();
            } else {
                // Unlisted codes toast the server message only when it has at least one character;
                // an empty message shows nothing.
                int length = apiResponse2.getMessage().length();
                boolean hasMessage = true;
                if (length <= 0) {
                    hasMessage = false;
                }
                if (hasMessage) {
                    ToastUtils.showToast(activity, apiResponse2.getMessage());
                }
            }
        } else {
            // Retrofit gives a null body for non-2xx responses, so these get the same toast as a
            // network failure in onFailure.
            ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse2<List<UserAccount>>> call, Throwable t) {
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
    }
}
