/*
 * Receives the server's answer to a language change. On success it records the new language and
 * restarts the app from the splash screen so that the new locale applies.
 */
package app.callbacks;

import android.content.Intent;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity;
import app.locale.LocaleHelper;
import model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.jalrivan.app.utils.ToastUtils;

public final class LanguageChangeCallback implements Callback<ApiResponse> {
    public final DashboardActivity activity;
    public final String language;
    public final String locale;

    public LanguageChangeCallback(DashboardActivity activity, String language, String locale) {
        this.activity = activity;
        this.language = language;
        this.locale = locale;
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        DashboardActivity dashboardActivity = this.activity;
        // Success requires both an HTTP success and a body code of 200. Any other result leaves
        // the language unchanged and shows no message.
        if (response.isSuccessful() && response.body().getCode() == 200) {
            // This extra marks the dashboard's own intent before the activity finishes.
            dashboardActivity.getIntent().putExtra("is_language_changed", true);
            dashboardActivity.languageButton.setText(this.language);
            // The locale is persisted before the restart so the splash screen starts with it.
            LocaleHelper.Companion.persistLanguage(dashboardActivity, this.locale);
            ToastUtils.showToast(dashboardActivity, dashboardActivity.getString(R.string.language_change));
            dashboardActivity.updateLocale(Boolean.FALSE);
            dashboardActivity.startActivity(new Intent(dashboardActivity, JalrivanSplashActivity.class));
            // Finishing the dashboard after starting the splash screen leaves the splash as the
            // one running screen of this flow.
            dashboardActivity.finish();
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable t) {
    }  // to do nothing at this time

}
