package app.clicks

import app.core.ResultListener
import app.listeners.ErrorListener
import app.model2.CallbackAdapter
import com.jalrivan.app.settings.TwitterSettingsActivityNew
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject
import java.util.HashMap

/**
 * Request that posts a JSON body with the stored access token and passes the body of selected status codes to the listener.
 */
class TwitterSettingsJsonRequest(jsonObjectRequest: JSONObject, listener: TwitterSettingsActivityNew.PostResultListener, postUrl: String,
                                 successListener: CallbackAdapter, errorListener: ErrorListener)
    : v5.g_2(1, postUrl, jsonObjectRequest, successListener, errorListener) {
    val listener: ResultListener = listener

    @Throws(u5.a_2::class)
    override fun m(): Map<String, String> {
        val headers = HashMap<String, String>()
        // The token is read each time the headers are built, so a token saved after the request
        // was created is still sent.
        val accessToken = PrefsHelper.getString2("ACCESS_TOKEN")
        headers.put("Authorization", "Bearer " + accessToken)
        headers.put("Content-Type", "application/json; charset=utf-8")
        return headers
    }

    override fun t(response: u5.j_2): u5.p_2<JSONObject> {
        val statusCode = response.statusCode
        val param = response.data
        // The body is decoded as UTF-8 whatever charset the response declares.
        val param1 = String(param, Charsets.UTF_8)
        val resultListener = listener
        // Only 200, 281, 252 and 253 reach the listener; every status, listed or not, still goes
        // on to the superclass.
        when (statusCode) {
            200 ->{
                resultListener.onResult(statusCode, param1)
            }
            281, 252, 253 -> {
                resultListener.onResult(statusCode, param1)
            }
        }

        return super.t(response)

    }

}
