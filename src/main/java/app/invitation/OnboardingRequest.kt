package app.invitation

import app.core.ResultListener
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject

/**
 * A JSON request to the onboarding service that carries the stored access token. Volley hands
 * only 2xx replies to parseNetworkResponse; each of them is reported to the callback with its raw
 * status code and body before the response listener runs.
 */
open class OnboardingRequest(
    method: Int,
    url: String,
    jsonObject: JSONObject?,
    private val callback: ResultListener,
    responseListener: Response.Listener<JSONObject?>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, jsonObject, responseListener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
        headers["Content-Type"] = "application/json; charset=utf-8"
        return headers
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        val code = response!!.statusCode
        callback.onResult(code, String(response.data, charset("UTF-8")))
        return super.parseNetworkResponse(response)
    }

    companion object {
        const val BASE_URL = "https://useronboarding.service.example/"
    }
}
