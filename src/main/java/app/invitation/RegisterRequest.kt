package app.invitation

import app.core.ResultListener
import com.android.volley.Request
import org.json.JSONObject

/** Creates the account from the collected sign-up details. */
class RegisterRequest(
    jsonObject: JSONObject,
    callback: ResultListener,
    errorListener: PresenterErrorListener,
    responseListener: PresenterResponseListener
) : OnboardingRequest(Request.Method.POST, BASE_URL + "user/register/", jsonObject, callback, responseListener, errorListener)
