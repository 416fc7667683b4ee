package language

import android.content.Intent
import app.locale.LocaleHelper
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.settings.languageSettings.LanguageSettingsActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Answer to the display-language update sent from the language settings screen. Once the server
 * has taken the new language, it is stored and applied, and the dashboard is opened again in it;
 * a failed request leaves the screen and the stored language as they were.
 */
class LanguageUpdateCallback(
    private val activity: LanguageSettingsActivity,
    private val language: String
) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (!response.isSuccessful) return
        LocaleHelper.persistLanguage(activity, language)
        LocaleHelper.setLocale(activity, Locale(language))
        val intent = Intent(activity, DashboardActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        t.printStackTrace()
    }
}
