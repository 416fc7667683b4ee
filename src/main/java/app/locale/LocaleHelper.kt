package app.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale

/**
 * Two stores share the key "Locale.Helper.Selected.Language". getPersistedLanguage and
 * persistLanguage use default shared preferences. getPersistedLocale and setLocale use a private
 * file named after this class.
 */
object LocaleHelper {
    /** Java readers reach the object as LocaleHelper.instance. */
    @JvmField
    val instance: LocaleHelper = this

    /** ... and as LocaleHelper.Companion, where a Java reader calls it as a companion. */
    @JvmField
    val Companion: LocaleHelper = this

    /**
     * Process-wide flag: the persisted locale replaces the default only once.
     */
    private var localeInitialized = false

    /** Codes of the languages written right to left. */
    val rtlLanguages: Set<String> = setOf("ar", "dv", "fa", "he", "iw", "ku", "ps", "sd", "ug", "ur", "yi")

    fun getSupportedLanguages():ArrayList<String>{
        // Order matters, because getLanguageIndex returns positions in this list; e.g. "Tamil" is
        // 2.
        return ArrayList<String>(Arrays.asList("English","Hindi","Tamil","Marathi"))
    }

    /** Same as [getLanguageCode]. */
    fun getLanguage(language: String, useNativeNames: Boolean): String = getLanguageCode(language, useNativeNames)

    /**
     * Maps an English or native name to a code. A name from the other set or an unknown name falls
     * back to "en"; e.g. "Hindi" with useNativeNames true gives "en".
     */
    fun getLanguageCode(language: String, useNativeNames: Boolean) : String {
        val languagesToSynced:ArrayList<String> = when (useNativeNames) {
            true -> {
                ArrayList<String>(Arrays.asList("English","हिंदी","தமிழ்","मराठी"))
            }
            false -> {
                getSupportedLanguages()
            }
        }
        languagesToSynced.forEach {
            if(it == language  && (it == "Hindi" || it == "हिंदी")) {
                return "hi"
            }
            if(it == language  && (it == "Tamil" || it == "தமிழ்")) {
                return "ta"
            }
            if(it == language  && (it == "Marathi" || it == "मराठी")) {
                return "mr"
            }
            if(it == language  &&  it == "English") {
            return "en"
            }
        }
        return "en"
    }

    /**
     * Matching ignores case. Any other code, including "en", gives "English" whatever
     * useNativeNames is.
     */
    fun getLanguageName(languageCode: String, useNativeNames: Boolean) : String {
        return if (languageCode.equals("hi",ignoreCase = true)) {
            when (useNativeNames) {
                true -> "हिंदी"
                false -> "Hindi"
            }
        } else if(languageCode.equals("ta",ignoreCase = true)) {
            when (useNativeNames) {
                true -> "தமிழ்"
                false -> "Tamil"
            }
        } else if(languageCode.equals("mr",ignoreCase = true)) {
            when (useNativeNames) {
                true -> "मराठी"
                false -> "Marathi"
            }
        } else "English"
    }

    /**
     * Matching is case-sensitive; e.g. "mr" gives 3. Unknown codes give 0, the English position.
     */
    fun getLanguageIndex(languageCode: String) : Int {
        val languagesToSynced:ArrayList<String> = getSupportedLanguages()
        languagesToSynced.forEach {
            if(it == "Hindi" && languageCode == "hi"){
                return languagesToSynced.indexOf(it)
            }else if(it == "English" && languageCode == "en"){
                return languagesToSynced.indexOf(it)
            }else if(it == "Tamil" && languageCode == "ta"){
                return languagesToSynced.indexOf(it)
            }else if(it == "Marathi" && languageCode == "mr"){
                return languagesToSynced.indexOf(it)
            }
        }
        return 0
    }

    /**
     * The given text comes first, then native names not already present. "தமிழ்" gives [தமிழ்,
     * English, हिंदी, मराठी]. Any other text gives five entries.
     */
    fun buildLanguageList(stringDefaultUseLanguageText:String) : ArrayList<String>{
        val languages:ArrayList<String> = ArrayList<String>()
        languages.add(stringDefaultUseLanguageText)
        ArrayList<String>(Arrays.asList("English","हिंदी","தமிழ்","मराठी")).forEach{
            if(!languages.contains(it)){
                languages.add(it)
            }
        }
        return languages
    }

    fun getPersistedLanguage(context: Context):String? {
        val sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(context)
        // If nothing is stored, the current default language code is used.
        val persistedLocaleLanguage = sharedPreferences.getString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        // Returns the native display name.
        return persistedLocaleLanguage?.let { getLanguageName(it,true) }
    }
    /**
     * Return the [Locale] stored in this helper's preferences.
     * If none has previously persisted the default locale will be returned.
     *
     * @param context an Android context
     * @return the persisted or default [Locale] if none previously persisted
     */
    /** The user's chosen [Locale], as persisted by [setLocale]; the default when none is. */
    fun getLocale(context: Context): Locale = getPersistedLocale(context)

    private fun getPersistedLocale(context: Context): Locale {
        val preferences = context.getSharedPreferences(
            LocaleHelper::class.java.name, Application.MODE_PRIVATE
        )
        val defaultLocale = Locale.getDefault()
        // Missing keys fall back to the default locale's parts. The early return happens only when
        // a stored value is null.
        val language = preferences.getString("Locale.Helper.Selected.Language", defaultLocale.language)
            ?: return defaultLocale
        val country = preferences.getString("Locale.Helper.Selected.Country", defaultLocale.country)
            ?: return defaultLocale

        return Locale(language, country)
    }

    /**
     * On the first call set the default [Locale] to the persisted one, then
     * return [context] configured to the current default locale.
     *
     * @param context an Android context
     * @return a possibly new context identical to [context] in every respect but
     * for the difference in locale
     *
     * @see updateResources
     */
    fun applyPersistedLocale(context: Context): Context {
        // Only the first call reads preferences. Later calls rely on Locale.getDefault, which
        // setLocale keeps in step.
        if (!localeInitialized) {
            Locale.setDefault(getPersistedLocale(context))
            localeInitialized = true
        }
        val appLocale = Locale.getDefault()
        return context.updateResources(appLocale)
    }

    /**
     * Persist [locale], make it the default locale and update the configuration
     * of [context] when it is an [Application]; other contexts take it when recreated.
     *
     * @param context an Android context
     * @param locale the [Locale] to persist for this application's package
     *
     * @see applyPersistedLocale
     */
    fun setLocale(context: Context, locale: Locale) {
        val preferences = context.getSharedPreferences(
            LocaleHelper::class.java.name, Context.MODE_PRIVATE
        )
        preferences.edit()
            .putString("Locale.Helper.Selected.Language", locale.language)
            .putString("Locale.Helper.Selected.Country", locale.country)
            .apply()
        // Setting the default lets later applyPersistedLocale calls and activities' onResume
        // checks pick it up.
        Locale.setDefault(locale)
        context.updateResources(locale)
    }

    /**
     * Update this [Context] [Resources] [Configuration]'s [Locale]
     * and return the updated context. An [Application] already using
     * [locale] is returned unchanged.
     *
     * @param locale our locale
     * @return an updated context configured to the specified [locale]
     */
    private fun Context.updateResources(locale: Locale): Context {
        val configuration = resources.configuration
        val current = configuration.locales.get(0)
        // An Application already in this locale is returned as is; one in another locale gets its
        // own resources updated, as it cannot be swapped for another context. Any other context
        // always gets a new configuration context.
        return if(current==locale && this is Application )this
        else {
            val updatedConfiguration = Configuration(resources.configuration)

            updatedConfiguration.setLocale(locale)
            // Layout direction is derived from the same locale.
            updatedConfiguration.setLayoutDirection(locale)

            if (this is Application) this.also { resources.updateConfiguration(updatedConfiguration, resources.displayMetrics) }
            else createConfigurationContext(updatedConfiguration)
        }
    }

    fun persistLanguage(context: Context, language: String) {
        val sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        // Only default shared preferences are written. getPersistedLocale reads the class-named
        // file, so applyPersistedLocale does not see this value.
        editor.putString("Locale.Helper.Selected.Language", language)
        editor.apply()
    }
}
