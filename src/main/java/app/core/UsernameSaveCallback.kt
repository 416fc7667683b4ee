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
     * Failures are ignored. Only a response that passes the d_2.r check stores username through
     * LocaleHelper and refreshes the locale.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (androidx.activity.result.d_2.r(call, "call", response, "response")) {
            LocaleHelper.persistLanguage(activity, username)
            activity.refreshLocale(true)
        }
    }
}
