/*
 * Created by UsernameTextWatcher's delayed check, this callback reaches the dashboard through the
 * watcher's activity. It turns the server's answer into the availability label and the update
 * button state.
 */
package app.callbacks;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.utils.AppUtils;
import app.social.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies the server's username check to the dashboard. Code "200" means available, "252" taken
 * and "281" maintenance; anything else is treated as unavailable.
 */
public final class UsernameAvailabilityCallback implements Callback<ApiResponse> {

    public final UsernameTextWatcher watcher;

    public UsernameAvailabilityCallback(UsernameTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // An unsuccessful HTTP response other than 502 changes nothing. The label stays hidden and
        // the button stays disabled, as onTextChanged left them.
        if (response.isSuccessful()) {
            ApiResponse respnoseBody = response.body();
            // The result code comes as a string in code, not as the HTTP status.
            if (respnoseBody.code.equals("200")) {
                // Available: the label shows the available message in the username_available
                // colour, and the update button is enabled with its rounded background and white
                // text.
                watcher.activity.usernameAvailableText.setVisibility(android.view.View.VISIBLE);
                watcher.activity.usernameAvailableText.setText(watcher.activity.getString(R.string.this_username_is_available));
                watcher.activity.usernameAvailableText.setTextColor(watcher.activity.getColor(R.color.username_available));
                watcher.activity.updateProfileButton.setEnabled(true);
                watcher.activity.updateProfileButton.setBackgroundResource(R.drawable.krectangleround_textbox);
                watcher.activity.updateProfileButton.setTextColor(androidx.core.content.ContextCompat.getColor(watcher.activity, R.color.white));
            } else if (respnoseBody.code.equals("252")) {
                DashboardActivity dashboardActivity = watcher.activity;
                // Taken: the button stays disabled. The taken message is shown only when
                // AppUtils.isCurrentUser rejects the trimmed text in the username field.
                dashboardActivity.disableUpdateButton(); // to disable button
                if (!AppUtils.isCurrentUser(watcher.activity.usernameEdit.getText().toString().trim())) {
                    watcher.activity.usernameAvailableText.setVisibility(android.view.View.VISIBLE);
                    watcher.activity.usernameAvailableText.setText(watcher.activity.getString(R.string.error_user_exist));
                    watcher.activity.usernameAvailableText.setTextColor(watcher.activity.getColor(R.color.kred));
                }
            } else if (respnoseBody.code.equals("281")) {
                // Maintenance: only the maintenance check runs, and the button and label are left
                // as they are.
                watcher.activity.fetchMaintenanceData();
            } else {
                DashboardActivity dashboardActivity = watcher.activity;
                // Any other code is handled like taken, but with a fixed English message.
                dashboardActivity.disableUpdateButton(); // to disable button
                if (!AppUtils.isCurrentUser(watcher.activity.usernameEdit.getText().toString().trim())) {
                    watcher.activity.usernameAvailableText.setVisibility(android.view.View.VISIBLE);
                    watcher.activity.usernameAvailableText.setText("Username is not available");
                    watcher.activity.usernameAvailableText.setTextColor(watcher.activity.getColor(R.color.kred));
                }
            }
        } else if (response.code() == 502) {
            watcher.activity.fetchMaintenanceData();
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable t) {
        // On a network failure, the button is disabled, the field shows the account-difficulty
        // error and the availability label is hidden.
        DashboardActivity dashboardActivity = watcher.activity;
        dashboardActivity.disableUpdateButton();
        watcher.activity.usernameEdit.setError(watcher.activity.getString(R.string.difficulty_acccount_api));
        watcher.activity.usernameAvailableText.setVisibility(android.view.View.GONE);
    }
}
