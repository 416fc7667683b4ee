/*
 * Collects a password during sign-up and sends the finished request to the server. onCreate reads
 * the entered email or phone text from the launching intent, along with either a CLASS extra or
 * the full name and username. It then wires the password visibility toggles and hands the continue
 * click to ClickDispatcher kind 13. submitPassword sends the request on its own Volley queue and
 * routes results to SaveFirebaseTokenCallback. It shows the loading indicator through the
 * presenter's view. The presenter field is filled only by setPresenter, and the views and fields
 * used later are set up in onCreate.
 */
package com.jalrivan.app.useronboarding

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.BaseActivity
import app.core.AppState
import app.friends.SaveFirebaseTokenCallback
import app.invitation.AuthRequest
import app.invitation.ErrorCallbackLoadingStopA
import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView
import app.invitation.ResponseLoadingStopperA
import com.jalrivan.app.useronboarding.ui.ConfigFetchCallback
import com.android.volley.toolbox.Volley
import com.android.volley.DefaultRetryPolicy
import app.core.BasePresenter
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import app.textlinks.PasswordToggleListener
import com.moengage.inapp.MoEInAppHelper
import com.wang.avi.AVLoadingIndicatorView
import kotlin.jvm.internal.Ref.BooleanRef
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils

class PasswordActivity : BaseActivity(), OnboardingView {
    var isEmail = false
    var enteredText: String = ""
    var className: String = ""
    var presenter: OnboardingPresenter? = null
    private var loadingIndicator: AVLoadingIndicatorView? = null
    var pendingFlag = false
    private val unusedTextL = ""
    private val unusedTextM = ""
    private val unusedTextN = ""
    var placeholderText = ""
    var placeholderHint = ""
    var username: String = ""

    // The device details the sign-up click (the round-table click dispatcher's kind 13) sends in its device info.
    /** The device's latitude, as AppUtils.collectLocation stored it in AppState.locationInfo ("0" when unknown). */
    val latitude: String get() = app.core.AppState.locationInfo.optString("Latitude", "0")
    /** The device's longitude, as stored beside the latitude ("0" when unknown). */
    val longitude: String get() = app.core.AppState.locationInfo.optString("Longitude", "0")
    /** The device's first non-loopback IPv4 address ("" when there is none). */
    val ipAddress: String
        get() = try {
            java.net.NetworkInterface.getNetworkInterfaces().toList()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { !it.isLoopbackAddress && it is java.net.Inet4Address }
                ?.hostAddress ?: ""
        } catch (e: java.net.SocketException) {
            ""
        }
    var fullName: String = ""
    private var showPassword = false

    /** The screen as the Context its sign-up callbacks use. */
    val mContext: android.content.Context get() = this

    /** Set once the sign-up request answered 201 (the account exists). */
    var isRegistered = false

    /** Sign-up answered 281 or 502: the maintenance check, as SaveFirebaseTokenCallback does for these codes. */
    fun onRegistrationFailed() = fetchMaintenanceData()

    /**
     * Handles the toolbar back arrow. When the first password section is showing, the screen
     * closes. Otherwise the confirm section is open, so it is hidden, the first section is shown
     * again and the confirm field's error is cleared, keeping the user on this screen.
     */
    private fun handleBack() {
        val reCons = findViewById<ConstraintLayout>(R.id.password_constraint)
        if (reCons.visibility == View.VISIBLE) {
            super.onBackPressed()
        } else {
            findViewById<ConstraintLayout>(R.id.password_constraint).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.re_password_constraint).visibility = View.GONE
            findViewById<EditText>(R.id.et_re_password).error = null
        }
    }

    /**
     * Reports an account error twice: as a toast and as the error marker on the confirm-password
     * field. handleBack clears that marker when the user returns to the first field.
     */
    fun showAccountError() {
        ToastUtils.showToast(this, getString(R.string.difficulty_acccount_api))
        findViewById<EditText>(R.id.et_re_password).error =
            getString(R.string.difficulty_acccount_api)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kactivity_password)

        /**
         * Firebase Analytics Initializing...
         */
        FirebaseAnalytics.getInstance(this)

        showNudge()

        // The !! throws if ENTERED_TEXT is absent, while ISEMAIL defaults to false.
        enteredText = intent.getStringExtra("ENTERED_TEXT")!!
        isEmail = intent.getBooleanExtra("ISEMAIL", false)

        // With a CLASS extra, only the class name is read. Without it, FULL_NAME and USERNAME are
        // both required, and a missing one throws.
        if (intent.hasExtra("CLASS")) {
            className = intent.getStringExtra("CLASS")!!
        } else {
            fullName = intent.getStringExtra("FULL_NAME")!!
            username = intent.getStringExtra("USERNAME")!!
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { handleBack() }

        loadingIndicator = findViewById(R.id.progress_bar)

        /**
         * Create presenter
         */
        OnboardingPresenter(this)

        // presenter stays null until setPresenter runs, so this !! relies on that having happened
        // during the presenter construction above. The config fetch runs only when
        // AppState.currentLocale is empty.
        if (AppState.currentLocale == "") {
            presenter!!.fetchPuAccess(ConfigFetchCallback(), this@PasswordActivity)
        }

        // Touch toggle state is shared through a ref and read back afterwards
        val etPassword = findViewById<EditText>(R.id.et_password)
        // The listener keeps the ref and flips its element on touches. The read-back below runs
        // before any touch can happen, so it returns the value just stored.
        val passwordShown = BooleanRef()
        passwordShown.element = showPassword
        etPassword.setOnTouchListener(
            PasswordToggleListener(
                etPassword,
                passwordShown
            )
        )
        showPassword = passwordShown.element

        val etRePassword = findViewById<EditText>(R.id.et_re_password)
        val rePasswordShown = BooleanRef()
        // The confirm field starts from the same flag but gets its own ref, so toggling one field
        // does not change the other.
        rePasswordShown.element = showPassword
        etRePassword.setOnTouchListener(
            PasswordToggleListener(
                etRePassword,
                rePasswordShown
            )
        )
        showPassword = rePasswordShown.element

        //Continue Button Onclick
        findViewById<Button>(R.id.btn_continue).setOnClickListener(ClickDispatcher(this, 13))

    }

    companion object {
        /**
         * The loading indicator goes on through the presenter's view. The response and error
         * wrappers, both built with code 4, stop it and pass results to SaveFirebaseTokenCallback,
         * which holds the account and the request.
         */
        fun submitPassword(prevEmbedding: UserAccount, self: PasswordActivity, pendingRequest: JSONObject) {
            val r = self.presenter!!
            val callback = SaveFirebaseTokenCallback(prevEmbedding, self, pendingRequest)
            r.view.setLoadingIndicator(true)
            val postDurationN = Volley.newRequestQueue(self)
            val configs = ResponseLoadingStopperA(r, 4)
            val listener = ErrorCallbackLoadingStopA(4, callback, r)
            val jsObj = AuthRequest(pendingRequest, callback, configs, listener)
            // Each attempt may wait 120,000 ms, and then Volley's default retry count and backoff
            // apply.
            jsObj.retryPolicy = DefaultRetryPolicy(1000 * 120, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            // The queue exists for this one request, so it is stopped as soon as that request
            // finishes, whether it succeeded or failed.
            postDurationN.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { postDurationN.stop() })
            postDurationN.add(jsObj)
        }
    }

    override fun setPresenter(basePresenter: BasePresenter) {
        this.presenter = basePresenter as OnboardingPresenter
    }

    /**
     * Both branches dereference loadingIndicator, which is assigned only in onCreate, so calls
     * must come after that.
     */
    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            loadingIndicator!!.visibility = View.VISIBLE
            loadingIndicator!!.smoothToShow()
        } else {
            loadingIndicator!!.visibility = View.GONE
            loadingIndicator!!.smoothToHide()
        }
    }

    override fun onStart() {
        super.onStart()
        // Asks MoEngage to show any in-app message each time the screen starts.
        MoEInAppHelper.getInstance().showInApp(this)
    }
}
