/*
 * Verifies the one-time code sent to an email address or phone number. onCreate reads the contact
 * and request type from the intent, starts the SMS retriever and runs a 30-second resend
 * countdown. It hands the continue and resend clicks to dispatcher objects. When an SMS arrives,
 * the receiver's listener starts the intent it receives, and onActivityResult pulls a four-digit
 * code from the message, fills the field and presses continue. sendOtp posts the contact and code
 * to a path under the onboarding host. The receiver is registered in onStart and unregistered in
 * onStop.
 */
package com.jalrivan.app.useronboarding

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.tasks.OnFailureListener
import app.core.BaseActivity
import app.core.BasePresenter
import app.friends.VerifyResponseListener
import app.invitation.CodeVerifyRequest
import app.invitation.ErrorCallbackLoadingStopC
import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView
import app.invitation.ResponseLoadingStopperC
import app.feed.ClickDispatcher
import com.android.volley.toolbox.Volley
import sms.OtpReceiver
import app.util3.Analytics
import com.android.volley.DefaultRetryPolicy
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import app.textlinks.PasswordToggleListener
import com.wang.avi.AVLoadingIndicatorView
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref.BooleanRef
import org.json.JSONException
import org.json.JSONObject

class VerifyActivity : BaseActivity(), OnboardingView {
    private var showPassword = false
    private var loadingIndicator: AVLoadingIndicatorView? = null
    private var requestType: String = ""
    /**
     * Ties the intent started from onSmsRetrieved to its result in onActivityResult.
     */
    private val smsRequestCode = 200
    private var smsReceiver: OtpReceiver? = null
    var enteredValue: String = ""
    var isEmail = false
    var otp: String = ""
    /**
     * Replaced by the CLASS extra when present. The value "forget_screen" also logs a
     * forgot-password analytics event.
     */
    var screenType: String = "mobile_screen"
    var presenter: OnboardingPresenter? = null

    // The names the resend link's click (ClickRouter kind 14) reads.
    /** The presenter that requests the codes. */
    val otpHelper: OnboardingPresenter? get() = presenter
    /** The email address or phone number the code goes to. */
    val contact: String get() = enteredValue
    /** What the code is for (the "rtype" extra, e.g. "password"): the user_type the resend request sends. */
    val countryCode: String get() = requestType

    /**
     * The contact goes under "email" or "phone_number" depending on the isEmail argument, which
     * shadows the field, and the current otp goes alongside it. For example, url "verify" posts to
     * the onboarding host followed by "verify". Replies reach VerifyResponseListener, and the
     * wrappers built with code 2 stop the loading indicator.
     */
    fun sendOtp(url: String, isEmail: Boolean) {
        val r = presenter!!
        val callback = VerifyResponseListener(this, isEmail)
        // Copies the fields when the call starts, so the request carries the values from that
        // moment.
        val enteredValue = this.enteredValue
        val otp = this.otp
        r.view.setLoadingIndicator(true)
        val postDurationN = Volley.newRequestQueue(this)
        val pendingRequest = JSONObject()
        try {
            if (isEmail) {
                pendingRequest.put("email", enteredValue)
            } else {
                pendingRequest.put("phone_number", enteredValue)
            }
            pendingRequest.put("otp", otp)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsObj = CodeVerifyRequest(
            pendingRequest, callback, "https://useronboarding.app.example/" + url,
            ResponseLoadingStopperC(r, 2), ErrorCallbackLoadingStopC(2, callback, r)
        )
        // Allows 60,000 ms per attempt, then Volley's default retry count and backoff. The
        // single-use queue is stopped once the request finishes.
        jsObj.retryPolicy = DefaultRetryPolicy(1000 * 60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        postDurationN.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { postDurationN.stop() })
        postDurationN.add(jsObj)
    }

    fun registerSmsReceiver() {
        smsReceiver = OtpReceiver()
        smsReceiver = OtpReceiver()
        // onSmsRetrieved starts the intent it receives for a result under smsRequestCode, so the
        // message comes back through onActivityResult. A null intent and a timeout do nothing.
        smsReceiver!!.listener = object : OtpReceiver.SmsRetrieverListener {
            override fun onSmsRetrieved(intent: Intent?) {
                intent?.let {
                    startActivityForResult(it, smsRequestCode)
                }
            }

            override fun onTimeout() {
            }
        }
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Passing SmsRetriever.SEND_PERMISSION means only broadcasters holding that permission can
        // reach this receiver.
        registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    fun startResendTimer() {
        findViewById<TextView>(R.id.resend).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.resend2).visibility = View.VISIBLE
        // Ticks once per second for 30 seconds. The first tick shows 30, then 29, and so on, while
        // the resend link stays hidden until onFinish swaps the two views back.
        var secondsLeft = 30
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.resend2).text =
                    getString(R.string.you_can_resend_code_after_00) + secondsLeft
                secondsLeft--
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.resend).visibility = View.VISIBLE
                findViewById<TextView>(R.id.resend2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.resend2).setText(R.string.verification_code)
            }
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the SMS request code, with data, is handled here.
        if (requestCode == smsRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val msg = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

            try {
                // Finds the first run of four digits: "Your code is 4821." gives "4821", and the
                // replace keeps only digits. The click sends the code through the continue
                // listener as if tapped. A null message makes matcher throw, and the catch logs
                // it.
                val p = Pattern.compile("(|^)\\d{4}")
                val m = p.matcher(msg)
                if (m.find()) {
                    val code = m.group(0).replace(Regex("[^0-9]"), "")
                    findViewById<EditText>(R.id.et_otp).setText(code)
                    findViewById<Button>(R.id.btn_continue).performClick()
                }
            } catch (ex: Exception) {
                Log.e("exception", "$ex")
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kactivity_verify)

        //Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { super.onBackPressed() }

        //Start SMS Listener
        val client = SmsRetriever.getClient(this)
        // Starting the retriever is asynchronous. Only on success is a receiver registered, and
        // only if none exists yet. Failures are only printed.
        val task: Task<Void> = client.startSmsRetriever()
        task.addOnSuccessListener(
            { if (smsReceiver == null) registerSmsReceiver() }
        )
        task.addOnFailureListener(OnFailureListener { it.printStackTrace() })

        //Create presenter
        OnboardingPresenter(this)

        loadingIndicator = findViewById(R.id.progress_bar)

        //Fetch intent(details)
        enteredValue = intent.getStringExtra("ENTERED_TEXT")!!
        isEmail = intent.getBooleanExtra("ISEMAIL", false)
        requestType = intent.getStringExtra("rtype")!!
        if (intent.hasExtra("CLASS")) {
            screenType = intent.getStringExtra("CLASS")!!
        }

        if (screenType == "forget_screen") {
            Analytics.logEvent("Pwd_Verify", "Forgot Password")
        }

        //Start Resend Timer
        startResendTimer()

        //Continue Button Onclick
        findViewById<Button>(R.id.btn_continue).setOnClickListener(
            ClickDispatcher(
                this,
                13
            )
        )

        //Resend OTP
        findViewById<TextView>(R.id.resend).setOnClickListener(
            ClickRouter(
                this,
                14
            )
        )

        // Touch toggle state is shared through a ref and read back afterwards
        val etOtp = findViewById<EditText>(R.id.et_otp)
        // As with the password fields, the listener owns the ref, and the read-back below happens
        // before any touch.
        val otpShown = BooleanRef()
        otpShown.element = showPassword
        etOtp.setOnTouchListener(
            PasswordToggleListener(
                etOtp,
                otpShown
            )
        )
        showPassword = otpShown.element
    }

    override fun setPresenter(basePresenter: BasePresenter) {
        this.presenter = basePresenter as OnboardingPresenter
    }

    /**
     * Requires loadingIndicator to have been assigned in onCreate. sendOtp turns it on through the
     * presenter's view.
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
        registerSmsReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so the receiver is active only while the screen
        // is visible.
        unregisterReceiver(smsReceiver)
    }

}
