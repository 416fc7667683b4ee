/*
 * A common base activity. It fixes the configuration and context wrapping at attach time and tints
 * the status bar. It creates the shared analytics instance, builds a Retrofit login endpoint in
 * onCreate and uses it to check maintenance status. It also restores the saved app language, shows
 * MoEngage nudges and in-app messages when the SDK is initialised, and offers empty hooks for
 * subclasses. fetchMaintenanceData relies on onCreate having already set loginEndPoint.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.util3.AppHelper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrivan.app.R;
import com.jalrivan.app.api.login.LoginEndPoint;
import com.jalrivan.app.api.login.MaintenanceResponse;
import com.jalrivan.app.utils.BitmapSslUtils;
import com.jalrivan.app.utils.ToastUtils;
import com.jalrivan.app.useronboarding.ui.MaintenanceBreakActivity;
import com.moengage.core.MoEngage;
import com.moengage.inapp.MoEInAppHelper;
import com.moengage.widgets.NudgeView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.Locale;

import app.locale.LocaleActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends LocaleActivity {
  /**
   * Null until onCreate builds it, so fetchMaintenanceData must not be called earlier.
   */
  public LoginEndPoint loginEndPoint;

    static {
        // Runs once when the class loads, enabling compat vector drawables from resources
        // process-wide before any activity is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds a progressive media source for one URI, using the default extractors and the given
     * data source factory.
     */
    public static ProgressiveMediaSource createMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        // 1024 * 1024 = 1,048,576 bytes (1 MiB) are loaded between continue-loading checks.
        int adaptiveMediaLoadBytes = 1024 * 1024;
        return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                .setContinueLoadingCheckIntervalBytes(adaptiveMediaLoadBytes)
                .createMediaSource(MediaItem.fromUri(uri));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Works on a copy so the incoming context's own configuration is left unchanged.
        Configuration tempConfiguration =
                new Configuration(newBase.getResources().getConfiguration());
        // A font scale of 1.0 overrides the user's font-size setting. Orientation 1 is
        // Configuration.ORIENTATION_PORTRAIT.
        tempConfiguration.fontScale = 1.0f;
        tempConfiguration.orientation = 1;
        // The override has to be applied before the base context is attached, which is why it
        // precedes the super call.
        applyOverrideConfiguration(tempConfiguration);
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public static void applyStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        int primaryColor = ContextCompat.getColor(activity, R.color.new_theme_color);
        float[] tempHSV = new float[3];
        Color.colorToHSV(primaryColor, tempHSV);
        // Scales the HSV value channel by 0.8, at the same hue and saturation. For example, a
        // theme color with value 1.0 becomes 0.8, so the status bar is 20% darker.
        tempHSV[2] *= 0.8f;
        primaryColor = Color.HSVToColor(tempHSV);
        window.setStatusBarColor(primaryColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarColor(this);

        // The first activity to reach onCreate creates the shared instance, and later ones reuse
        // it.
        if (null == AppState.analytics) {
            AppState.analytics = FirebaseAnalytics.getInstance(this);
        }

        AppHelper helperInstance = AppHelper.defaultInstance;
        // Every onCreate builds a new gateway client with this SSL socket factory and trust
        // manager, and a new endpoint from it.
        loginEndPoint = helperInstance
                .createGatewayClient(
                        BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()
                )
                .create(LoginEndPoint.class);
    }

    public final void fetchMaintenanceData() {
        Call<MaintenanceResponse> maintenanceCall = loginEndPoint
                .getMaintananceData();

        Callback<MaintenanceResponse> callback = new ApiCallback();
        // enqueue returns at once; the outcome arrives later through ApiCallback.
        maintenanceCall.enqueue(callback);
    }

    /**
     * Receives the maintenance status, and on the UI thread opens the maintenance screen or tells
     * the user what went wrong.
     */
    public final class ApiCallback implements Callback<MaintenanceResponse> {

        public final Context context = BaseActivity.this;

        @Override
        public final void onFailure(Call<MaintenanceResponse> call, Throwable throwable) {
            // A null throwable shows nothing; otherwise its message is shown even if that message
            // is null.
            if (null != throwable) {
                String message = throwable.getMessage();
                ToastUtils.showToast(BaseActivity.this, message, true);
            }
        }

        @Override
        public final void onResponse(
                Call<MaintenanceResponse> call,
                Response<MaintenanceResponse> response) {
            // Handling moves to the UI thread because showMaintenanceStatus starts activities and
            // shows toasts.
            runOnUiThread(() -> showMaintenanceStatus(response));
        }

        /**
         * Only a successful response with a non-null body and status 200 opens the maintenance
         * screen; any other successful one shows the generic error, and a failed one the text of
         * its error body.
         */
        public final void showMaintenanceStatus(Response<MaintenanceResponse> response) {
            Context activity = context;
            if (response.isSuccessful()) {
                MaintenanceResponse maintenance = response.body();
                // The null check on the status must come first: comparing a null Integer with 200
                // would unbox it and throw.
                if (maintenance != null && maintenance.getStatus() != null && maintenance.getStatus() == 200) {
                    Intent intent = new Intent(activity, MaintenanceBreakActivity.class);
                    intent.putExtra("data", maintenance.getData());
                    activity.startActivity(intent);
                    return;
                }
                ToastUtils.showMessage(activity, activity.getString(R.string.facing_difficulty_msg), true);
            } else {
                String errorText;
                try {
                    // If the error body cannot be read, the generic difficulty message is shown
                    // instead.
                    errorText = response.errorBody().string();
                } catch (IOException e) {
                    errorText = activity.getString(R.string.facing_difficulty_msg);
                }
                ToastUtils.showMessage(activity, errorText, true);
            }
        }
    }

    /**
     * Reads the saved language code, defaulting to "en". Only "hi", "ta" and "mr" get their own
     * locales. Any other value falls back to English, so a stored "fr" ends with new Locale("en").
     * restartActivity is passed unchanged to setAppLocale.
     */
    public final void applySavedLocale(Boolean restartActivity) {
        SharedPreferences defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(
                        this);
        String language = defaultSharedPreferences
                .getString("Locale.Helper.Selected.Language", "en");
        Locale defaultLanguageLocale;
        boolean equalsHindi = language.equals("hi");
        if (equalsHindi) {
            defaultLanguageLocale = new Locale("hi");
            setAppLocale(defaultLanguageLocale, restartActivity);
        }
        else {
            boolean equalsTamil = language.equals("ta");
            if (equalsTamil) {
                defaultLanguageLocale = new Locale("ta");
                setAppLocale(defaultLanguageLocale, restartActivity);
            }
            else {
                boolean equalsMarathi = language.equals("mr");
                if (equalsMarathi) {
                    defaultLanguageLocale = new Locale("mr");
                    setAppLocale(defaultLanguageLocale, restartActivity);
                }
                else {
                    defaultLanguageLocale = new Locale("en");
                    setAppLocale(defaultLanguageLocale, restartActivity);
                }
            }
        }
    }

    /**
     * Nothing is attached until MoEngage is initialised; until then the nudge view is left
     * untouched.
     */
    public final void showNudge() {
        // The layout must contain a NudgeView with id nudge whenever MoEngage is initialised, or
        // the cast and call below cannot succeed.
        View view = findViewById(R.id.nudge);
        NudgeView nudgeView = (NudgeView) view;
        if (null != MoEngage.getDefaultInstance()) {
            nudgeView.initialiseNudgeView(this);
        }
    }

    /**
     * Empty hooks for subclasses to override; the base does nothing with deep links, refreshes,
     * messages or push tokens.
     */
    public void onLinkOpened(String deepLink) {
    }

    public void onRefresh() {
    }

    public void onMessageReceived(String eventName) {
    }

    public void onTokenReceived(String pushToken) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // In-app messages are shown on every start, but only once MoEngage is initialised.
        if (null != MoEngage.getDefaultInstance()) {
            MoEInAppHelper.getInstance().showInApp(this);
        }
    }

}
