package app.invitation

import android.content.Context
import android.content.Intent
import android.view.View
import app.core.BasePresenter
import app.core.ResultListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.jalrivan.app.useronboarding.WebviewActivity
import org.json.JSONObject
import app.util.SpecialEffectsUtils
import app.util3.Analytics
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Presenter of the onboarding screens. It sends their requests to the onboarding service, shows
 * the view's loading indicator while one runs, and reports each reply's status code and body to
 * the listener given.
 */
class OnboardingPresenter(@JvmField val view: OnboardingView) : BasePresenter {

    /** The invite screens hand over the shared Analytics; the requests here do not go through it. */
    constructor(analytics: Analytics, view: OnboardingView) : this(view)

    init {
        // Registers itself with the view during construction, so the view has its presenter
        // before any request starts.
        view.setPresenter(this)
    }

    /** Reads the public key the app encrypts passwords with. */
    fun fetchPuAccess(listener: ResultListener, context: Context) {
        view.setLoadingIndicator(true)
        val request = OnboardingRequest(
            Request.Method.GET, OnboardingRequest.BASE_URL + "user/get-pu-access/", null, listener,
            ResponseLoadingStopperC(this, 0), ErrorCallbackLoadingStopC(0, listener, this)
        )
        send(context, request, 30000)
    }

    /** GETs path; a 401 comes back to the listener as "User logout". */
    fun fetchPage(listener: ResultListener, context: Context, path: String) {
        view.setLoadingIndicator(true)
        val request = OnboardingRequest(
            Request.Method.GET, OnboardingRequest.BASE_URL + path, null, listener,
            ResponseLoadingStopperA(this, 0), ErrorCallbackLoadingStopA(0, listener, this)
        )
        send(context, request, 60000)
    }

    fun postJson(listener: ResultListener, context: Context, jsonObject: JSONObject, path: String) {
        post(listener, context, jsonObject, path, 1, 60000)
    }

    fun postJsonQuick(listener: ResultListener, context: Context, jsonObject: JSONObject, path: String) {
        post(listener, context, jsonObject, path, 2, 30000)
    }

    fun postJsonLong(listener: ResultListener, context: Context, jsonObject: JSONObject, path: String) {
        post(listener, context, jsonObject, path, 3, 120000)
    }

    /**
     * Asks for a code sent to the email or phone number entered, for the given purpose
     * ("password" when it is reset).
     */
    fun requestVerificationCode(
        listener: ResultListener,
        context: Context,
        enteredText: String,
        byEmail: Boolean,
        purpose: String,
        endUrl: String
    ) {
        val body = JSONObject()
        body.put(if (byEmail) "email" else "phone_number", enteredText)
        body.put("user_type", purpose)
        view.setLoadingIndicator(true)
        val request = OnboardingRequest(
            Request.Method.POST, OnboardingRequest.BASE_URL + endUrl, body, listener,
            ResponseLoadingStopperB(this, 2), ErrorCallbackLoadingStopB(2, listener, this)
        )
        send(context, request, 60000)
    }

    /** requestVerificationCode under the name the resend link of the verify screen uses (same arguments). */
    fun sendOtp(listener: ResultListener, context: Context, enteredText: String, byEmail: Boolean, purpose: String, endUrl: String) =
        requestVerificationCode(listener, context, enteredText, byEmail, purpose, endUrl)

    /** Asks the onboarding service whether the phone number or email in json has an account. */
    fun checkUser(context: Context, listener: ResultListener, json: JSONObject) {
        postJson(listener, context, json, "user/check/")
    }

    /**
     * Searches the users matching query (the round-table visitor search SearchPresenter.search
     * makes) and hands them to the view's showSearchResults.
     */
    fun searchVisitors(query: String) {
        view.setLoadingIndicator(true)
        val api = SpecialEffectsUtils.createApiService(BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java)
        api.dogetsearchVisitor("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", query, "12", "", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.setLoadingIndicator(false)
                view.showSearchResults(query, it.data)
            }, {
                Timber.e(it, "searchVisitors")
                view.setLoadingIndicator(false)
            })
    }

    /** Opens one of the policy pages ("tnc", "privacy-policy", ...) in WebviewActivity. */
    fun openWebLinks(view: View, page: String, title: String) {
        val intent = Intent(view.context, WebviewActivity::class.java)
        intent.putExtra("webview", page)
        intent.putExtra("title", title)
        view.context.startActivity(intent)
    }

    private fun post(listener: ResultListener, context: Context, jsonObject: JSONObject, path: String, variant: Int, timeoutMs: Int) {
        view.setLoadingIndicator(true)
        val request = OnboardingRequest(
            Request.Method.POST, OnboardingRequest.BASE_URL + path, jsonObject, listener,
            ResponseLoadingStopperA(this, variant), ErrorCallbackLoadingStopA(variant, listener, this)
        )
        send(context, request, timeoutMs)
    }

    private fun send(context: Context, request: OnboardingRequest, timeoutMs: Int) {
        request.retryPolicy = DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue(context).add(request)
    }

    private companion object {
        private var requestQueue: RequestQueue? = null

        @Synchronized
        fun queue(context: Context): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }
    }
}
