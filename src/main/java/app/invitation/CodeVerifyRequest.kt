package app.invitation

import app.core.ResultListener
import com.android.volley.Request
import org.json.JSONObject

/** Posts an entered verification code to the given url. */
internal class CodeVerifyRequest(
    jsonObject: JSONObject,
    callback: ResultListener,
    url: String,
    responseListener: ResponseLoadingStopperC,
    errorListener: ErrorCallbackLoadingStopC
) : OnboardingRequest(Request.Method.POST, url, jsonObject, callback, responseListener, errorListener)
