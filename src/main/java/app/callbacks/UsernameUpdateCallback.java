/*
 * Handles the server's answer to a username change. On success it stores the new username in the
 * user model and preferences, and sends a follow-up profile edit with the same value as the name
 * plus device info. It then re-enables the continue button and tracks an analytics event, while
 * UserDataCallback finishes the UI update.
 */
package app.callbacks;

import com.google.gson.JsonObject;
import com.jalrivan.app.R;
import com.jalrivan.app.api.login.ListResponse;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis;
import com.jalrivan.app.utils.PrefsHelper;
import app.util3.Analytics;
import app.util3.AppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.jalrivan.app.utils.ToastUtils;

import java.util.HashMap;

public final class UsernameUpdateCallback implements Callback<ListResponse> {
    public final DashboardActivity activity;
    public final String username;
    public final AccountSettingsApis apis;

    public UsernameUpdateCallback(DashboardActivity activity, String username, AccountSettingsApis apis) {
        this.activity = activity;
        this.username = username;
        this.apis = apis;
    }

    @Override
    public final void onResponse(Call<ListResponse> call, Response<ListResponse> response) {
        // The progress dialog is dismissed first, so it closes on every response, including the
        // early returns.
        app.util5.AppUtils.dismissDialog();
        DashboardActivity dashboardActivity = this.activity;
        // 253 is checked before isSuccessful because it lies in the 2xx range and would otherwise
        // count as a success.
        if (response.code() == 253) {
            ToastUtils.showToast(dashboardActivity, dashboardActivity.getString(R.string.error_no_users_found));
            return;
        }
        // Other non-2xx codes return without any message.
        if (!response.isSuccessful()) {
            return;
        }
        // Any other successful status goes ahead as a successful update.
        dashboardActivity.userModel.setUsername(this.username);
        PrefsHelper.putObject("KEY_USER_MODEL", dashboardActivity.userModel);
        JsonObject container = new JsonObject();
        container.addProperty("name", this.username);
        container.add("device_info", AppHelper.createDeviceInfo("UPDATE_PROFILE", false));
        // The profile edit goes through the same AccountSettingsApis instance, and its result
        // reaches UserDataCallback with this username.
        apis.editProfile("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), container).enqueue(new UserDataCallback(dashboardActivity, this.username));
        dashboardActivity.continueButton.setEnabled(true);
        dashboardActivity.continueButton.setAlpha(1.0f);
        HashMap eventProperties = new HashMap();
        // This reads back the username just set, so the event reports the new value.
        eventProperties.put("Username", dashboardActivity.userModel.getUsername());
        eventProperties.put("Component", "User");
        Analytics.trackEvent(eventProperties, "Update Username", dashboardActivity);
    }

    @Override
    public final void onFailure(Call<ListResponse> call, Throwable t) {
        // On failure only the dialog is dismissed, and the stored username stays unchanged.
        app.util5.AppUtils.dismissDialog();
    }
}
