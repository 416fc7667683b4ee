package app.core

import com.jalrivan.app.WelcomeActivity
import app.locale.LocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UsernameSaveCallback(
    val activity: WelcomeActivity,
    val username: String
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
    }

    /**
     * Failures are ignored. Only a successful response stores username through LocaleHelper and
     * refreshes the locale.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            LocaleHelper.persistLanguage(activity, username)
            activity.applySavedLocale(true)
        }
    }
}
