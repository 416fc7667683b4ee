package app.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.annotation.CallSuper
import com.jalrivan.app.init.AppInitializer
import java.util.Locale

/**
 * Application class which applies the persisted locale to its base and application contexts.
 *
 * In order to utilise it you must specify the `android:name` property within the application
 * tag of your manifest to match your Application class name.
 */
open class LocaleApplication : Application() {

    private val appInitializer = AppInitializer()

    override fun attachBaseContext(base: Context) {
        // The persisted locale is applied before super, so application resources start in it.
        super.attachBaseContext(LocaleHelper.applyPersistedLocale(base))
    }

    /**
     * Every applicationContext is re-wrapped with the current default locale. Being final,
     * subclasses cannot bypass this.
     */
    final override fun getApplicationContext(): Context =
        LocaleHelper.applyPersistedLocale(super.getApplicationContext())

    @CallSuper
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplied after a system configuration change. The first call in the process also sets
        // the default locale.
        // The system has just reset the default to its own locale: the user's persisted one is
        // restored first, so it stays in use.
        Locale.setDefault(LocaleHelper.getLocale(this))
        LocaleHelper.applyPersistedLocale(this)
    }
}
