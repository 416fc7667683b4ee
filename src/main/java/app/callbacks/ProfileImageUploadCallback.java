/*
 * Handles the result of a profile picture upload started from the dashboard. A 200 with a body
 * shows a confirmation and hides the upload button. An empty body with HTTP 502 triggers the
 * maintenance check instead of a toast. Every other response or failure shows a long failure
 * toast.
 */
package app.callbacks;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;
import app.model7.ApiError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.jalrivan.app.utils.ToastUtils;

public final class ProfileImageUploadCallback implements Callback<ApiError> {
    public final DashboardActivity activity;

    public ProfileImageUploadCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ApiError> call, Response<ApiError> response) {
        DashboardActivity dashboardActivity = this.activity;
        if (response.body() != null) {
            if (response.code() == 200) {
                try {
                    // The confirmation text is set only when welcomeUsernameText is null. The try
                    // ensures a failure here cannot stop the upload button from being hidden.
                    if (dashboardActivity.welcomeUsernameText == null) {
                        dashboardActivity.detailUpdatedText.setTextColor(androidx.core.content.ContextCompat.getColor(dashboardActivity.welcomeDialog.getContext(), R.color.kgreen));
                        dashboardActivity.detailUpdatedText.setText(dashboardActivity.getString(R.string.your_profile_picture_has_been_updated));
                    }
                } catch (Exception e) {
                }
                // The button is hidden after a 200 even if showing the message failed.
                dashboardActivity.uploadImageButton.setVisibility(android.view.View.GONE);
            } else {
                ToastUtils.showToastLong(dashboardActivity.getApplicationContext(), dashboardActivity.getString(R.string.failed_to_upload_profile_image));
            }
        } else {
            // A 502 with no body goes to the maintenance check and returns without a toast.
            if (response.code() == 502) {
                dashboardActivity.fetchMaintenanceData();
                return;
            }
            ToastUtils.showToastLong(dashboardActivity.getApplicationContext(), dashboardActivity.getString(R.string.failed_to_upload_profile_image));
        }
    }

    @Override
    public final void onFailure(Call<ApiError> call, Throwable t) {
        DashboardActivity dashboardActivity = this.activity;
        // Network or conversion failures get the same toast as a rejected upload.
        ToastUtils.showToastLong(dashboardActivity.getApplicationContext(), dashboardActivity.getString(R.string.failed_to_upload_profile_image));
    }
}
