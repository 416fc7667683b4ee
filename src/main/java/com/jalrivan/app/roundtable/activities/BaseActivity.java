/*
 * Base for screens that pins the font scale at 1.0 and builds a login endpoint client while the
 * base context is attached. On creation it registers a one-shot layout listener on the content
 * view and fills displayMetrics from the default display.
 */
package com.jalrivan.app.roundtable.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util3.AppHelper;
import app.locale.LocaleActivity;

import com.jalrivan.app.api.login.LoginEndPoint;
import com.jalrivan.app.utils.BitmapSslUtils;

public abstract class BaseActivity extends LocaleActivity {
    public final DisplayMetrics displayMetrics = new DisplayMetrics();

    public LoginEndPoint loginEndPoint;

    @Override
    public final void attachBaseContext(Context context) {
        Resources res = context.getResources();
        Configuration cfg = new Configuration(res.getConfiguration());
        // keep text size independent of the system font scale
        cfg.fontScale = 1.0F;
        // ContextThemeWrapper refuses an override once resources exist, so this must run before
        // anything reads this activity's resources.
        applyOverrideConfiguration(cfg);

        // Built here, before onCreate, so subclasses can use loginEndPoint from onCreate onward.
        loginEndPoint =
                AppHelper.defaultInstance
                        .createGatewayClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                        .create(LoginEndPoint.class);

        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int resId = android.R.id.content;
        View rootView = findViewById(resId);
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ContentLayoutListener(this, rootView));

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        // displayMetrics is filled in place and reflects the display as it was at creation.
        display.getMetrics(displayMetrics);

        String statusBarHeightResName = "status_bar_height";
        String defType = "dimen";
        String pkg = "android";
        // getIdentifier returns 0 when no such resource exists, hence the check below.
        int resourceId = getResources().getIdentifier(statusBarHeightResName, defType, pkg);

        if (resourceId > 0)
        getResources().getDimensionPixelSize(resourceId);
    }
}
