/*
 * Sends the given JSON as a PUT to the save-contacts endpoint with a bearer token. On Volley's
 * network thread it reports status codes 200, 282, 252 and 253 to the callback with the raw body.
 * It then runs the standard JSON parse, whose result goes to the response listener or, on failure,
 * to the error listener.
 */
package app.invitation

import app.core.ResultListener
import app.friends.FriendsConnectCallback
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject
import java.util.HashMap

/**
 * Sends jsonObject as the PUT body. The response listener ignores the response and errors go to
 * ErrorCallbackLoadingStopB.
 */
internal class SaveContactsRequest(jsonObject: JSONObject, callback: FriendsConnectCallback, responseListener: Response.Listener<JSONObject>, errorListener: ErrorCallbackLoadingStopB) : JsonObjectRequest(Request.Method.PUT, "https://useronboarding.service.example/user/save-contacts/", jsonObject, responseListener, errorListener) {

    private val callback: ResultListener = callback

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"))
        headers.put("Content-Type", "application/json; charset=utf-8")
        return headers
    }

    // Hands the raw body to the callback for the status codes it handles.
    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        val code = response!!.statusCode

        // A null response throws at the first !!, and the body is decoded as UTF-8 whatever
        // charset the server declares.
        val responses = String(response!!.data, charset("UTF-8"))
        when (code) {
            200 -> {
                callback.onResult(code.toInt(), responses)
            }

            282 -> {
                callback.onResult(code, responses)
            }
            252->{
                callback.onResult(code, responses)
            }

            253 -> {
                callback.onResult(code, responses)
            }
        }

        // If the body is not valid JSON this returns a parse error, so one request can give
        // onResult here and onError through the error listener.
        return super.parseNetworkResponse(response)
    }
}
