/*
 * Completes a profile name edit. For any response it shows the username views, hides the editing
 * controls, stores the given name in the user model and saves the model to preferences.
 */
package app.callbacks;

import com.jalrivan.app.R;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.utils.PrefsHelper;
import log.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserDataCallback implements Callback<UserAccount> {

    public final DashboardActivity activity;
    public final String name;

    public UserDataCallback(DashboardActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void onResponse(Call<UserAccount> call, Response<UserAccount> response) {
        DashboardActivity dashboardActivity = this.activity;
        // The username labels are updated only when the welcome username view exists. Both show
        // the username already held in the user model, prefixed with @ or the greeting.
        if (dashboardActivity.welcomeUsernameText != null) {
            dashboardActivity.editUsernameText.setVisibility(android.view.View.VISIBLE);
            dashboardActivity.editUsernameText.setText("@" + dashboardActivity.userModel.getUsername());
            dashboardActivity.welcomeUsernameText.setVisibility(android.view.View.VISIBLE);
            dashboardActivity.welcomeUsernameText.setText(dashboardActivity.getString(R.string.hi) + " " + dashboardActivity.userModel.getUsername());
        }
        // The response is not inspected, so these steps run for any HTTP status.
        dashboardActivity.editUserIcon.setVisibility(android.view.View.VISIBLE);
        dashboardActivity.usernameEdit.setVisibility(android.view.View.GONE);
        dashboardActivity.updateProfileButton.setVisibility(android.view.View.GONE);
        dashboardActivity.usernameAvailableText.setVisibility(android.view.View.GONE);
        dashboardActivity.userModel.setName(name);
        // Saving under KEY_USER_MODEL keeps the stored user model in step with the new name.
        PrefsHelper.putObject("KEY_USER_MODEL", dashboardActivity.userModel);
    }

    @Override
    public final void onFailure(Call<UserAccount> call, Throwable t) {
        // A failure only logs. The UI and the user model stay as they were.
        Logger.tag("user data").error("failed");
    }
}
