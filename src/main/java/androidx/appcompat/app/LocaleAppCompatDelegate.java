/*
 * Wraps another AppCompatDelegate and forwards each lifecycle, window, view and theming call to it
 * unchanged. It holds no state of its own beyond the wrapped delegate. The one added step is in
 * attachBaseContext2, where the context the wrapped delegate returns is passed through the locale
 * helper before the activity receives it.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import app.locale.LocaleHelper;

/**
 * The delegate of a {@link app.locale.LocaleActivity}: it hands every call to the activity's own
 * AppCompat delegate and, when the base context is attached, applies the persisted locale to it.
 * It sits in AppCompat's package because AppCompatDelegate's constructor is package-private.
 */
public final class LocaleAppCompatDelegate extends AppCompatDelegate {

    /**
     * The wrapped delegate owns the action bar, content view, window features and night mode that
     * this class reports on.
     */
    private final AppCompatDelegate superDelegate;

    /**
     * The constructor does not check for null, so a null delegate shows up as a
     * NullPointerException on the first forwarded call.
     */
    public LocaleAppCompatDelegate(AppCompatDelegate superDelegate) {
        this.superDelegate = superDelegate;
    }

    @Override
    public Context attachBaseContext2(Context context) {
        // The wrapped delegate runs first and the locale is applied last. The locale therefore
        // acts on whatever context that delegate built, not on the raw base context.
        return LocaleHelper.INSTANCE.applyPersistedLocale(superDelegate.attachBaseContext2(context));
    }

    @Override
    public ActionBar getSupportActionBar() {
        return superDelegate.getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        superDelegate.setSupportActionBar(toolbar);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return superDelegate.getMenuInflater();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        superDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        superDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change is only forwarded, and the persisted locale is not reapplied
        // here. Locale is applied only when the base context is attached.
        superDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        superDelegate.onStart();
    }

    @Override
    public void onStop() {
        superDelegate.onStop();
    }

    @Override
    public void onPostResume() {
        superDelegate.onPostResume();
    }

    /**
     * The generic return type is inferred at the call site, so a wrong view type fails at the
     * caller with a ClassCastException.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        return superDelegate.findViewById(id);
    }

    @Override
    public void setContentView(View v) {
        superDelegate.setContentView(v);
    }

    /**
     * All three setContentView overloads and addContentView hand views to the wrapped delegate,
     * which owns the content hierarchy.
     */
    @Override
    public void setContentView(int resId) {
        superDelegate.setContentView(resId);
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams lp) {
        superDelegate.setContentView(v, lp);
    }

    @Override
    public void addContentView(View v, ViewGroup.LayoutParams lp) {
        superDelegate.addContentView(v, lp);
    }

    @Override
    public void setTitle(CharSequence title) {
        superDelegate.setTitle(title);
    }

    @Override
    public void invalidateOptionsMenu() {
        superDelegate.invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        superDelegate.onDestroy();
    }

    @Override
    public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return superDelegate.getDrawerToggleDelegate();
    }

    /**
     * The wrapped delegate's result is returned as is, so a false value still reports a feature
     * that could not be requested.
     */
    @Override
    public boolean requestWindowFeature(int featureId) {
        return superDelegate.requestWindowFeature(featureId);
    }

    @Override
    public boolean hasWindowFeature(int featureId) {
        return superDelegate.hasWindowFeature(featureId);
    }

    @Override
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        return superDelegate.startSupportActionMode(callback);
    }

    @Override
    public void installViewFactory() {
        superDelegate.installViewFactory();
    }

    /**
     * View inflation goes through the wrapped delegate's factory, which installViewFactory sets
     * up.
     */
    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        return superDelegate.createView(parent, name, context, attrs);
    }

    @Override
    public void setHandleNativeActionModesEnabled(boolean enabled) {
        superDelegate.setHandleNativeActionModesEnabled(enabled);
    }

    @Override
    public boolean isHandleNativeActionModesEnabled() {
        return superDelegate.isHandleNativeActionModesEnabled();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        superDelegate.onSaveInstanceState(outState);
    }

    /**
     * Day/night handling belongs entirely to the wrapped delegate. This wrapper changes only the
     * locale.
     */
    @Override
    public boolean applyDayNight() {
        return superDelegate.applyDayNight();
    }

    @Override
    public void setLocalNightMode(int mode) {
        superDelegate.setLocalNightMode(mode);
    }

    @Override
    public int getLocalNightMode() {
        return superDelegate.getLocalNightMode();
    }
}
