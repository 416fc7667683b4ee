/*
 * Handles the dashboard welcome dialog's buttons, chosen by type. Type 0 uploads the chosen
 * profile image, and any other type acts as the back button.
 */
package app.callbacks;

import android.view.View;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis;
import com.jalrivan.app.views.profile.RetrofitClientFactory;
import com.jalrivan.app.utils.BitmapSslUtils;
import com.jalrivan.app.utils.PrefsHelper;

import okhttp3.MultipartBody;
import com.jalrivan.app.utils.ToastUtils;

public final class DashboardClickListener implements View.OnClickListener {
    public final int type;
    public final DashboardActivity activity;

    public DashboardClickListener(DashboardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // The upload needs both the encoded image and the multipart part that the activity
                // prepared. If either is null, a long toast asks the user to upload an image.
                if (activity.base64Body != null && activity.profileImagePart != null) {
                    MultipartBody.Part part = activity.profileImagePart;
                    AccountSettingsApis apiInterface = RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(),BitmapSslUtils.createTrustManager()).create(AccountSettingsApis.class);
                    // The access token from preferences is sent as a Bearer header.
                    // ProfileImageUploadCallback applies the result to the same activity.
                    apiInterface.uploadProfilePicture("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), part,activity.profileRequestBody).enqueue(new ProfileImageUploadCallback(activity));
                }else{
                    ToastUtils.showToastLong(activity.welcomeDialog.getContext(),activity.getString(R.string.please_upload_image));
                }
                break;
            default:
                // Going through the back dispatcher gives registered back callbacks their turn, as
                // a system back press would.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
