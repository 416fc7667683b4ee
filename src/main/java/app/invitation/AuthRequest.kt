package app.invitation

import app.core.ResultListener
import com.android.volley.Request
import org.json.JSONObject

/** Posts the credentials to the token endpoint; the reply carries "access" and "refresh". */
internal class AuthRequest(
    jsonObject: JSONObject,
    callback: ResultListener,
    responseListener: ResponseLoadingStopperA,
    errorListener: ErrorCallbackLoadingStopA
) : OnboardingRequest(Request.Method.POST, BASE_URL + "user/api/token/", jsonObject, callback, responseListener, errorListener)
