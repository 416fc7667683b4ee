package app.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.LocaleAppCompatDelegate
import java.util.Locale

open class LocaleActivity : AppCompatActivity(){

    private val localeState = LocaleState()

    /** Set once the user has picked a new language on this screen. */
    var isLocale: Boolean = false

    /**
     * Persist and apply the application's [Locale] and optionally recreate this activity.
     *
     * @param locale the [Locale] you wish to apply to the app's configuration
     * @param shouldRecreate if `true` call [recreate] to apply locale change
     *
     * @see LocaleHelper.setLocale
     */
    @MainThread
    fun setAppLocale(
        locale: Locale,
        shouldRecreate: Boolean
    ) {
        // localeState is updated before recreate, so this instance's onResume check matches the
        // new default.
        if(shouldRecreate){
            LocaleHelper.setLocale(this, locale).also {
                localeState.locale = locale
                recreate()
            }
        }else{
            LocaleHelper.setLocale(this, locale)
            localeState.locale = locale
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped before the activity loads any resources.
        super.attachBaseContext(LocaleHelper.applyPersistedLocale(newBase))
    }

    final override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        return LocaleHelper.applyPersistedLocale(super.createConfigurationContext(overrideConfiguration))
    }

    final override fun getApplicationContext(): Context = super.getApplicationContext()

    final override fun getDelegate(): AppCompatDelegate {
        val delegate = super.getDelegate()
        // The locale wrapper is built once and cached. Later calls return the cached one and ignore
        // super's delegate.
        return localeState.appCompatDelegate ?: LocaleAppCompatDelegate(delegate).also {
            localeState.appCompatDelegate = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val context = window.decorView
        with(LocaleHelper){
            // Layout direction is set before super.onCreate, from the default language: RTL if it
            // is in rtlLanguages, otherwise LTR.
            context.layoutDirection = if (Locale.getDefault().language in rtlLanguages) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // The locale is remembered at pause, so onResume can detect a change made by another
        // screen.
        localeState.locale = Locale.getDefault()
    }

    override fun onResume() {
        super.onResume()
        val defaultLocale = Locale.getDefault()
        // If the default locale changed while this activity was paused, it is recreated to reload
        // resources in that locale.
        if (localeState.locale != defaultLocale) {
            recreate()
        }
    }
}
