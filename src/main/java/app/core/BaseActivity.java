package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.m1_2;

import app.util3.AppHelper;

import com.google.android.exoplayer2.p0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrivan.app.R;
import com.jalrivan.app.api.login.LoginEndPoint;
import com.jalrivan.app.api.login.MaintenanceResponse;
import com.jalrivan.app.utils.BitmapSslUtils;
import com.jalrivan.app.utils.ToastUtils;
import com.moengage.core.internal.z_2;
import com.moengage.widgets.NudgeView;

import compat.CompatDelegate;
import compat.LocaleStorage;

import datasource.DataReader;
import datasource.LoadErrorPolicy;

import dispatch.IndexedFunction;
import dispatch.IndexedRunnable;

import drm.SessionManager;
import drm.SessionManagerFactory;

import extractor.DefaultExtractors;

import inapp.InAppShower;

import java.util.Locale;

import app.locale.LocaleActivity;
import locale.LocaleOptions;

import mediasource.ProgressiveSource;

import mediautil.MediaUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sdkcore.SdkHandle;

import themes.ThemeResources;

public abstract class BaseActivity extends LocaleActivity {
  public LoginEndPoint loginEndPoint;

    static {
        LocaleStorage.SerialQueue serialQueue = CompatDelegate.serialQueue;
        int widgetConstant = m1_2.a;
    }

    /**
     * The DRM manager is UNSUPPORTED when the item has no DRM configuration or the device is below
     * API 18.
     */
    public static ProgressiveSource createMediaSource(Uri uri, DataReader.Factory dataSourceFactory) {
        DefaultExtractors defaultExtractorsFactory = new DefaultExtractors();
        IndexedFunction extractorsProvider =
                new IndexedFunction(defaultExtractorsFactory, 13);
        Object drmSessionLock = new Object();
        SessionManager drmSessionManager;
        p0_2.d_2 drmConfiguration;
        LoadErrorPolicy drmUserAgent = new LoadErrorPolicy();

        p0_2 mediaItem = p0_2.a(uri);
        // getClass() works as a null check and throws NullPointerException if the media item has
        // no playback properties.
        mediaItem.b.getClass();
        drmConfiguration = mediaItem.b.c;

        // DRM sessions need API level 18 or higher.
        if (drmConfiguration == null || MediaUtil.sdkInt < 18) {
            drmSessionManager = SessionManager.UNSUPPORTED;
        }
        else {
            synchronized (drmSessionLock) {
                drmSessionManager = !MediaUtil.areEqual(drmConfiguration, null)
                        ? SessionManagerFactory.create(drmConfiguration)
                        : null;
                // Throws here if no DRM manager was created, rather than later inside the source.
                drmSessionManager.getClass();
            }
        }
        // 1024 * 1024 = 1,048,576 bytes (1 MiB), passed as the source's last argument.
        int adaptiveMediaLoadBytes = 1024 * 1024;
        return new ProgressiveSource(
                mediaItem,
                dataSourceFactory,
                extractorsProvider,
                drmSessionManager,
                drmUserAgent,
                adaptiveMediaLoadBytes);
    }

    /**
     * Fixes fontScale at 1.0 so the system font-size setting does not resize layouts, and
     * orientation 1 is Configuration.ORIENTATION_PORTRAIT. The override has to be applied before
     * resources are first read, which is why it comes before super.attachBaseContext.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration tempConfiguration =
                new Configuration(newBase.getResources().getConfiguration());
        tempConfiguration.fontScale = 1.0f;
        tempConfiguration.orientation = 1;
        applyOverrideConfiguration(tempConfiguration);
        // The base context is wrapped before it reaches the superclass.
        super.attachBaseContext(new io.github.inflationx.viewpump.f_2(newBase));
    }

    /**
     * Darkens the theme color by scaling its HSV value by 0.8. For example, a value of 1.0 becomes
     * 0.8, and hue and saturation stay the same. setStatusBarColor needs API 21.
     */
    public static void applyStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        Object lock = ThemeResources.lock;
        int primaryColor = ThemeResources.ColorAccess
                .findColor(activity, R.color.new_theme_color);
        float[] tempHSV = new float[3];
        Color.colorToHSV(primaryColor, tempHSV);
        tempHSV[2] *= 0.8f;
        primaryColor = Color.HSVToColor(tempHSV);
        window.setStatusBarColor(primaryColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarColor(this);

        // Analytics is fetched only once and shared through AppState across activities.
        if (null == AppState.analytics) {
            AppState.analytics = FirebaseAnalytics.getInstance(this);
        }

        AppHelper helperInstance = AppHelper.instance;
        // fetchMaintenanceData uses this endpoint, so it must not be called before onCreate.
        loginEndPoint = helperInstance
                .createGatewayClient(
                        BitmapSslUtils.getBaseUrl(), BitmapSslUtils.getAuthToken()
                )
                .create(LoginEndPoint.class);
    }

    /**
     * Retrofit calls onResponse for any HTTP status, so error responses arrive there too, not in
     * onFailure.
     */
    public final void fetchMaintenanceData() {
        Call<MaintenanceResponse> maintenanceCall = loginEndPoint
                .getMaintananceData();

        Callback<MaintenanceResponse> callback =
                new Callback<MaintenanceResponse>() {
                    @Override
                    public final void onFailure(Call<MaintenanceResponse> call, Throwable throwable) {
                        // A null throwable shows no toast, and the failure is otherwise dropped.
                        if (null != throwable) {
                            String message = throwable.getMessage();
                            ToastUtils.showToast(BaseActivity.this, message, true);
                        }
                    }

                    @Override
                    public final void onResponse(
                            Call<MaintenanceResponse> call,
                            Response<MaintenanceResponse> response) {
                        Runnable runnable = new IndexedRunnable(
                                this,
                                18,
                                response
                        );
                        // The response is handled on the UI thread.
                        runOnUiThread(runnable);
                    }
                };
        maintenanceCall.enqueue(callback);
    }

    /**
     * Reads the saved language, defaulting to "en". "hi", "ta" and "mr" map to their own locales,
     * and every other value, "en" included, uses defaultLocale. restartActivity is passed through
     * unchanged.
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
            defaultLanguageLocale = (Locale) LocaleOptions.hindiLocale.getValue();
            setAppLocale(defaultLanguageLocale, restartActivity);
        }
        else {
            boolean equalsTamil = language.equals("ta");
            if (equalsTamil) {
                defaultLanguageLocale = (Locale) LocaleOptions.tamilLocale.getValue();
                setAppLocale(defaultLanguageLocale, restartActivity);
            }
            else {
                boolean equalsMarathi = language.equals("mr");
                if (equalsMarathi) {
                    defaultLanguageLocale = (Locale) LocaleOptions.marathiLocale.getValue();
                    setAppLocale(defaultLanguageLocale, restartActivity);
                }
                else {
                    defaultLanguageLocale = (Locale) LocaleOptions.defaultLocale.getValue();
                    setAppLocale(defaultLanguageLocale, restartActivity);
                }
            }
        }
    }

    /**
     * Nothing is attached until z_2.c is non-null; until then the nudge view is left untouched.
     */
    public final void showNudge() {
        View view = findViewById(R.id.nudge);
        NudgeView nudgeView = (NudgeView) view;
        SdkHandle sdkInstance = z_2.c;
        if (null != sdkInstance) {
            nudgeView.b = this;
            nudgeView.a(sdkInstance);
        }
    }

    /**
     * Empty hooks; subclasses override the ones they handle.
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
        // The instance is checked again under the class lock, so two callers passing the first
        // check still create only one InAppShower.
        if (InAppShower.instance == null) {
            synchronized (InAppShower.class) {
                InAppShower current = InAppShower.instance;
                InAppShower.instance = current == null ? new InAppShower() : current;
            }
        }
        // In-app messages are shown on every start, but only once z_2.c exists.
        SdkHandle sdkInstance = z_2.c;
        if (null != sdkInstance) {
            InAppShower.show(this, sdkInstance);
        }
    }

}
