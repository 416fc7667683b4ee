/*
 * Runs the screen that checks a six-digit sign-up code, sent to the email address or phone number
 * in the launching intent. Keystrokes go into one hidden field, and its text watcher copies each
 * digit into six display boxes. Once six digits are present, verifyOtp joins the boxes and
 * enqueues a verification call, using the anonymous variant for users stored as new. An SMS
 * receiver, registered in onStart and removed in onStop, launches the intent it receives for a
 * result. onActivityResult then copies the code from the message into the boxes. A language card
 * lets the user change the display language, which is sent to the server before it is applied.
 */
package com.jalrivan.app.useronboarding.ui

import androidx.core.content.ContextCompat

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskExecutors
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.useronboarding.customsignup.CustomSignUpViewModel
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.setClickableText
import app.core.BaseActivity
import app.feed.ClickDispatcher
import app.util3.AppHelper
import kotlin.jvm.internal.Ref
import app.locale.LanguageAdapter
import app.locale.LanguageSelectListener
import app.locale.LocaleHelper
import app.util.SpecialEffectsUtils
import com.jalrivan.app.api.ApiResponse2
import retrofit2.Call
import model.ApiResponse
import sms.OtpReceiver
import app.textlinks.AppUtils as TextLinkHelper
import app.util5.AppUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The activity itself is the focus, key and text listener that onCreate attaches to the pin
 * fields, so these overrides act on those fields.
 */
class VerifyOTPActivity : BaseActivity(), View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    /**
     * Read from prefs in onCreate; its newUser flag and id decide whether verifyOtp uses the
     * anonymous verification calls.
     */
    private var userModel: UserAccount? = null
    var pinRetryCount = 0
    private val customSignUpViewModel: CustomSignUpViewModel by viewModels()
    /**
     * Request body that saveFormDetails posts; this class only creates it empty and never adds to
     * it.
     */
    var formDetails = JsonObject()
    /**
     * Handles a pick from the language list: it hides the card, and only when the choice differs
     * from the persisted language does it send the new language code to the server.
     */
    private val languageListener: LanguageSelectListener = object : LanguageSelectListener {
        override fun onLanguageSelected(language: String) {
            this@VerifyOTPActivity.findViewById<CardView>(R.id.languages_card_view).visibility = View.GONE
            val currentLanguage = LocaleHelper.getPersistedLanguage(this@VerifyOTPActivity)
            // Comparison is case-sensitive, so a name differing only in case counts as a change
            // and triggers a request.
            if (!currentLanguage.equals(language, ignoreCase = false)) {
                val languageCode = LocaleHelper.getLanguageCode(language, true)
                AppUtils.showProgressDialog(this@VerifyOTPActivity, false)
                val endPoint = SpecialEffectsUtils.createServiceWith(
                    AppHelper.defaultInstance,
                    BitmapSslUtils.getSslSocketFactory(),
                    UserEndPoint::class.java,
                )
                val jsonObject = JsonObject().also { it.addProperty("display_language", languageCode) }
                // The stored access token is passed unchanged here, while saveFormDetails prefixes
                // it with "Bearer ".
                val call = endPoint?.updateAnonymousProfileLanguage(PrefsHelper.getString("ACCESS_TOKEN"), jsonObject)
                // With a null endpoint no request is sent; the callback gets both the language
                // name and its code.
                call?.enqueue(
                    VerifyOtpCallback2(this@VerifyOTPActivity, language, languageCode),
                )
            }
        }
    }
    /**
     * Request code for the consent intent, matched in onActivityResult.
     */
    private val smsRequestCode = 200
    /**
     * The receiver currently registered; registerSmsReceiver replaces it on every call and onStop
     * unregisters it, so register and unregister calls must stay paired.
     */
    var smsReceiver: OtpReceiver? = null
    /**
     * Built once in onCreate and shared by verifyOtp, saveFormDetails and userEndPoint; while it
     * is null, none of them enqueues anything.
     */
    var endPoint: UserEndPoint? = null
    /**
     * Set in onCreate from whether the intent has an "Email" extra; it chooses the email or phone
     * endpoints.
     */
    var isEmailFlow = false
    var contactValue = ""
    var isResendPending = false

    // The names the round-table click router uses for the resend link (ClickRouter kind 17).
    /** Whether the code was sent to an email address (else to a phone number). */
    val isEmail: Boolean get() = isEmailFlow
    /** The email address or phone number the code went to. */
    val contact: String get() = contactValue
    /** True once the resend countdown has run out (ResendCountDownTimer sets isResendPending then). */
    val isResendEnabled: Boolean get() = isResendPending
    /** The device's dial code, kept in deviceId when the screen starts. */
    val countryCode: String get() = deviceId
    /** The sign-up code requests of the resend link, on this screen's endpoint. */
    val userEndPoint: OtpResender? get() = endPoint?.let { OtpResender(it) }

    /** Sends the sign-up code again, as a "REGISTER" code request (the same user_type the verification uses). */
    class OtpResender(private val endPoint: UserEndPoint) {
        /**
         * Returns an unsent call; the caller must enqueue or execute it.
         */
        fun resendEmailOtp(email: String): Call<ApiResponse> =
            endPoint.sendOTPOnEmail(AUTH_HEADER, email, "REGISTER", AppHelper.createDeviceInfo())

        fun resendPhoneOtp(phone: String, countryCode: String): Call<ApiResponse> =
            endPoint.sendOTPOnPhone(AUTH_HEADER, phone, countryCode, "REGISTER", AppHelper.createDeviceInfo())

        /**
         * verifyOtp passes the same header literal inline, so a change here must be repeated
         * there.
         */
        private companion object {
            /** The app's authorization header of the onboarding requests, as the sign-up screens send it. */
            const val AUTH_HEADER = "M9L5hhv3bjO6UuPDRkOTiWn4PrRx4ZqH54lA2h8yqctfvzwu3sCfSS4j/QqnvRJSpS//udRsa1J6QoLgU7TIRG4lIh4jwJDAoqjKs419fgVaql3/Sop5dSAl6TzLxyDWY0rcKIuPXMawAtHWHxnP4Mfy51K3FiYxeHS1j5YJe69="
        }
    }
    /**
     * Empty until onCreate fills it.
     */
    var deviceId = ""

    /**
     * Joins the six boxes into one code and, if it has six characters, enqueues one verification
     * call; otherwise it shows the six-digit error.
     */
    private fun verifyOtp() {
        val pin1 = this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin1).text.toString()
        val pin2 = this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin2).text.toString()
        val pin3 = this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin3).text.toString()
        val pin4 = this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin4).text.toString()
        val pin5 = this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin5).text.toString()
        val pin6 = this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin6).text.toString()
        // Example: boxes 4, 8, 2, 9, 1, 3 give "482913"; if one box is empty the length is 5 and
        // the error branch runs.
        val pin = pin1 + pin2 + pin3 + pin4 + pin5 + pin6

        if (pin.length == 6) {
            var call: Call<ApiResponse2<List<UserAccount>>>? = null
            val contactValue = this@VerifyOTPActivity.contactValue

            // The progress dialog is shown before the endpoint null check, so it appears even when
            // no call is built.
            AppUtils.showProgressDialog(this@VerifyOTPActivity, false)
            if (isEmailFlow) {
                call =
                    endPoint?.verifyOTPOnEmail("M9L5hhv3bjO6UuPDRkOTiWn4PrRx4ZqH54lA2h8yqctfvzwu3sCfSS4j/QqnvRJSpS//udRsa1J6QoLgU7TIRG4lIh4jwJDAoqjKs419fgVaql3/Sop5dSAl6TzLxyDWY0rcKIuPXMawAtHWHxnP4Mfy51K3FiYxeHS1j5YJe69=", contactValue, pin, "REGISTER", AppHelper.createDeviceInfo())
            } else {
                call =
                    endPoint?.verifyOTPOnPhone("M9L5hhv3bjO6UuPDRkOTiWn4PrRx4ZqH54lA2h8yqctfvzwu3sCfSS4j/QqnvRJSpS//udRsa1J6QoLgU7TIRG4lIh4jwJDAoqjKs419fgVaql3/Sop5dSAl6TzLxyDWY0rcKIuPXMawAtHWHxnP4Mfy51K3FiYxeHS1j5YJe69=", contactValue, pin, "REGISTER", AppHelper.createDeviceInfo())
            }

            // Users who are still anonymous verify against their temporary account id
            if (userModel != null && userModel?.newUser == true) {
                // The call built just above is replaced, not sent, when the stored user is new; an
                // id of null is sent as an empty string.
                if (isEmailFlow) {
                    call =
                        endPoint?.verifyOTPOnEmailAnonymous(
                            "M9L5hhv3bjO6UuPDRkOTiWn4PrRx4ZqH54lA2h8yqctfvzwu3sCfSS4j/QqnvRJSpS//udRsa1J6QoLgU7TIRG4lIh4jwJDAoqjKs419fgVaql3/Sop5dSAl6TzLxyDWY0rcKIuPXMawAtHWHxnP4Mfy51K3FiYxeHS1j5YJe69=",
                            contactValue,
                            pin,
                            "REGISTER",
                            userModel!!.id ?: "",
                            AppHelper.createDeviceInfo()
                        )
                } else {
                    call =
                        endPoint?.verifyOTPOnPhoneForAnonymous(
                            "M9L5hhv3bjO6UuPDRkOTiWn4PrRx4ZqH54lA2h8yqctfvzwu3sCfSS4j/QqnvRJSpS//udRsa1J6QoLgU7TIRG4lIh4jwJDAoqjKs419fgVaql3/Sop5dSAl6TzLxyDWY0rcKIuPXMawAtHWHxnP4Mfy51K3FiYxeHS1j5YJe69=",
                            contactValue,
                            pin,
                            "REGISTER",
                            userModel!!.id ?: "",
                            AppHelper.createDeviceInfo()
                        )
                }
            }
            // Only one of the four calls is ever enqueued; the response is handled by
            // VerifyOtpResponseCallback with this activity.
            call?.enqueue(
                VerifyOtpResponseCallback(this@VerifyOTPActivity),
            )
        } else {
            // Reached when fewer than six characters were entered.
            this@VerifyOTPActivity.findViewById<TextView>(R.id.errorMessage).text =
                this@VerifyOTPActivity.getString(R.string.enter_six_digit_otp)
            this@VerifyOTPActivity.findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
        }
    }

    /**
     * Creates a fresh receiver, stores it in smsReceiver and registers it for the SMS_RETRIEVED
     * broadcast.
     */
    fun registerSmsReceiver() {
        smsReceiver = OtpReceiver()
        val receiver = OtpReceiver()
        receiver.listener = object : OtpReceiver.SmsRetrieverListener {
            override fun onSmsRetrieved(intent: Intent?) {
                // Starting the received intent for a result sends its outcome to onActivityResult
                // under smsRequestCode.
                intent?.let { startActivityForResult(it, smsRequestCode) }
            }

            // A timeout is ignored; the user can still type the code by hand.
            override fun onTimeout() {
            }
        }
        smsReceiver = receiver
        val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // The broadcast permission limits delivery to senders holding it; a null handler means
        // callbacks run on the main thread.
        registerReceiver(
            smsReceiver,
            intentFilter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null
        )
    }

    /**
     * Any edit of the hidden field resets all six boxes to the default rounded background.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        findViewById<EditText>(R.id.ext_pin1).setBackgroundResource(R.drawable.rounded_opt)
        findViewById<EditText>(R.id.ext_pin2).setBackgroundResource(R.drawable.rounded_opt)
        findViewById<EditText>(R.id.ext_pin3).setBackgroundResource(R.drawable.rounded_opt)
        findViewById<EditText>(R.id.ext_pin4).setBackgroundResource(R.drawable.rounded_opt)
        findViewById<EditText>(R.id.ext_pin5).setBackgroundResource(R.drawable.rounded_opt)
        findViewById<EditText>(R.id.ext_pin6).setBackgroundResource(R.drawable.rounded_opt)
    }

    /**
     * While the language card is open, a tap outside its visible area closes it and is consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val outRect = Rect()
        this@VerifyOTPActivity.findViewById<CardView>(R.id.languages_card_view).getGlobalVisibleRect(outRect)

        // The tap's raw screen coordinates are compared with the card's global visible rectangle.
        if (this@VerifyOTPActivity.findViewById<CardView>(R.id.languages_card_view).visibility == View.VISIBLE && ev != null && !outRect.contains(
                ev.rawX.toInt(),
                ev.rawY.toInt()
            )
        ) {
            this@VerifyOTPActivity.findViewById<CardView>(R.id.languages_card_view).visibility = View.GONE
            // Returning true stops the tap from reaching the views beneath the card.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Handles the consent result: it pulls the first six-digit run out of the SMS text, fills the
     * boxes and verifies at once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == smsRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                val message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                // The empty alternative can match anywhere, so find() returns the first six
                // consecutive digits; in "code 12345678" that is "123456".
                val otpPattern = Pattern.compile("(|^)\\d{6}")
                val matcher: Matcher = otpPattern.matcher(message!!)
                if (matcher.find()) {
                    val otp = matcher.group(0)
                    // Splitting on "" yields a leading empty entry, so the digits sit at indices 1..6
                    val otpArray =
                        Regex("[^0-9]").replace(otp!!, "").split("")
                    // Example: "482913" splits to "", "4", "8", "2", "9", "1", "3", "", so boxes 1
                    // to 6 get 4, 8, 2, 9, 1, 3.
                    findViewById<EditText>(R.id.ext_pin1).setText(otpArray[1])
                    findViewById<EditText>(R.id.ext_pin2).setText(otpArray[2])
                    findViewById<EditText>(R.id.ext_pin3).setText(otpArray[3])
                    findViewById<EditText>(R.id.ext_pin4).setText(otpArray[4])
                    findViewById<EditText>(R.id.ext_pin5).setText(otpArray[5])
                    findViewById<EditText>(R.id.ext_pin6).setText(otpArray[6])
                    // The boxes are set directly, not through the hidden field, so onTextChanged
                    // does not run and verifyOtp is called here instead.
                    verifyOtp()
                }
            }
        }
    }

    /**
     * Sets the layout first, because every later findViewById depends on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_otpactivity)

        // The "Email" extra takes precedence; without it the "Mobile" extra is used, and a missing
        // extra becomes the text "null" through the string template.
        if (intent.hasExtra("Email")) {
            isEmailFlow = true
            contactValue = "${intent.getStringExtra("Email")}"
        } else {
            isEmailFlow = false
            contactValue = "${intent.getStringExtra("Mobile")}"
        }
        // Must be loaded before verifyOtp runs, since it chooses the anonymous calls.
        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        showNudge()
        endPoint =
            SpecialEffectsUtils.createServiceWith(
                AppHelper.defaultInstance,
                BitmapSslUtils.getSslSocketFactory(),
                UserEndPoint::class.java,
            )
        // Stored in deviceId and read back through countryCode by the resend path.
        deviceId = TextLinkHelper.getCountryDialCode(this)
        // The sign-up button stays disabled and dimmed until onTextChanged sees six characters.
        this@VerifyOTPActivity.findViewById<Button>(R.id.btn_sign_up).isEnabled = false
        this@VerifyOTPActivity.findViewById<Button>(R.id.btn_sign_up).alpha = 0.65f
        this@VerifyOTPActivity.findViewById<TextView>(R.id.txt_enter_email_or_mobile).text =
            getString(R.string.otp_sent_to, contactValue)
        // The success listener registers a receiver only if none has been made yet; failures are
        // only printed.
        val task = SmsRetriever.getClient(this@VerifyOTPActivity).startSmsRetriever()
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, { if (smsReceiver == null) registerSmsReceiver() })
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { it.printStackTrace() })
        // A mutable counter starting at 30 is shared with ResendCountDownTimer, which receives
        // this activity.
        val secondsLeft = Ref.IntRef()
        secondsLeft.element = 30
        ResendCountDownTimer(this@VerifyOTPActivity, secondsLeft).start()
        // Focus on any box is redirected to the hidden field by onFocusChange.
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin1).onFocusChangeListener = this
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin2).onFocusChangeListener = this
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin3).onFocusChangeListener = this
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin4).onFocusChangeListener = this
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin5).onFocusChangeListener = this
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin6).onFocusChangeListener = this

        // onKey returns false, so key events go on to the fields' normal handling.
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin1).setOnKeyListener(this)
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin2).setOnKeyListener(this)
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin3).setOnKeyListener(this)
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin4).setOnKeyListener(this)
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin5).setOnKeyListener(this)
        this@VerifyOTPActivity.findViewById<EditText>(R.id.ext_pin6).setOnKeyListener(this)
        this@VerifyOTPActivity.findViewById<EditText>(R.id.pin_hidden).setOnKeyListener(this)
        // The hidden field is the only field watched by this activity's TextWatcher methods.
        this@VerifyOTPActivity.findViewById<EditText>(R.id.pin_hidden).addTextChangedListener(this)
        this@VerifyOTPActivity.findViewById<TextView>(R.id.txt_resend).setOnClickListener(ClickRouter(this, 17))
        // The error-clearing watcher is attached to the contact label, not to the pin fields.
        this@VerifyOTPActivity.findViewById<TextView>(R.id.txt_enter_email_or_mobile).addTextChangedListener(OtpErrorClearWatcher(this@VerifyOTPActivity))
        // Makes the "log in" part of the existing text clickable in white, running
        // VerifyOtpOpenLoginAction.
        setClickableText(this@VerifyOTPActivity.findViewById<TextView>(R.id.txt_already_acc), this@VerifyOTPActivity.getString(
            R.string.log_in
        ),
            this@VerifyOTPActivity.findViewById<TextView>(R.id.txt_already_acc).text.toString(),
            ContextCompat.getColor(this@VerifyOTPActivity, R.color.white), VerifyOtpOpenLoginAction(this@VerifyOTPActivity))

        TextLinkHelper.applyPolicyLinks(this@VerifyOTPActivity, this@VerifyOTPActivity.findViewById<TextView>(R.id.txt_privacy_policy))
        TextLinkHelper.applySupportLink(this@VerifyOTPActivity, this@VerifyOTPActivity.findViewById<TextView>(R.id.reach_us_at))
        // The language button and list are filled only when a persisted language exists.
        LocaleHelper.getPersistedLanguage(this@VerifyOTPActivity)?.let { cl_it ->
            this@VerifyOTPActivity.findViewById<MaterialButton>(R.id.language).text = cl_it
            val languageList = LocaleHelper.buildLanguageList(cl_it)
            this@VerifyOTPActivity.findViewById<RecyclerView>(R.id.languages_view).adapter =
                LanguageAdapter(languageListener, languageList)
        }
        this@VerifyOTPActivity.findViewById<MaterialButton>(R.id.language).setOnClickListener(ClickDispatcher(this@VerifyOTPActivity, 15))
    }

    /**
     * Only focus gains act; losing focus is ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Input always goes through the hidden field; the six boxes only display it
            val edittext = findViewById<EditText>(R.id.pin_hidden)
            if (edittext != null) {
                edittext.isFocusable = true
                edittext.isFocusableInTouchMode = true
                edittext.requestFocus()
            }
            val hiddenPin = findViewById<EditText>(R.id.pin_hidden)
            if (hiddenPin != null) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // Shows the keyboard for the hidden field.
                imm.showSoftInput(hiddenPin, 0)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A fresh receiver is registered on every start, balanced by the unregister in onStop.
        registerSmsReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(smsReceiver)
    }

    /**
     * Mirrors the hidden field's text into the boxes; each length writes the last typed digit and
     * clears the boxes after it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (s?.length) {
            // All six boxes are cleared here, since one edit can remove several characters at
            // once.
            0 -> {
                findViewById<EditText>(R.id.ext_pin1).setText("")
                findViewById<EditText>(R.id.ext_pin2).setText("")
                findViewById<EditText>(R.id.ext_pin3).setText("")
                findViewById<EditText>(R.id.ext_pin4).setText("")
                findViewById<EditText>(R.id.ext_pin5).setText("")
                findViewById<EditText>(R.id.ext_pin6).setText("")
            }

            // Length 1 writes box 1 and clears the rest, so clearing back to one digit resets all
            // later boxes.
            1 -> {
                findViewById<EditText>(R.id.ext_pin1).setText(s[0] + "")
                findViewById<EditText>(R.id.ext_pin2).setText("")
                findViewById<EditText>(R.id.ext_pin3).setText("")
                findViewById<EditText>(R.id.ext_pin4).setText("")
                findViewById<EditText>(R.id.ext_pin5).setText("")
                findViewById<EditText>(R.id.ext_pin6).setText("")
            }

            // Example: going from "482" to "48" rewrites box 2 with "8" and clears boxes 3 to 6;
            // box 1 keeps its earlier value.
            2 -> {
                findViewById<EditText>(R.id.ext_pin2).setText(s[1] + "")
                findViewById<EditText>(R.id.ext_pin3).setText("")
                findViewById<EditText>(R.id.ext_pin4).setText("")
                findViewById<EditText>(R.id.ext_pin5).setText("")
                findViewById<EditText>(R.id.ext_pin6).setText("")
            }

            3 -> {
                findViewById<EditText>(R.id.ext_pin3).setText(s[2] + "")
                findViewById<EditText>(R.id.ext_pin4).setText("")
                findViewById<EditText>(R.id.ext_pin5).setText("")
                findViewById<EditText>(R.id.ext_pin6).setText("")
            }

            4 -> {
                findViewById<EditText>(R.id.ext_pin4).setText(s[3] + "")
                findViewById<EditText>(R.id.ext_pin5).setText("")
                findViewById<EditText>(R.id.ext_pin6).setText("")
            }

            5 -> {
                findViewById<EditText>(R.id.ext_pin5).setText(s[4] + "")
                findViewById<EditText>(R.id.ext_pin6).setText("")
            }

            // Six characters, typed or pasted at once, fill every box, enable the button and start
            // verification; longer text matches no branch and changes nothing.
            6 -> {
                findViewById<EditText>(R.id.ext_pin1).setText(s[0] + "")
                findViewById<EditText>(R.id.ext_pin2).setText(s[1] + "")
                findViewById<EditText>(R.id.ext_pin3).setText(s[2] + "")
                findViewById<EditText>(R.id.ext_pin4).setText(s[3] + "")
                findViewById<EditText>(R.id.ext_pin5).setText(s[4] + "")
                findViewById<EditText>(R.id.ext_pin6).setText(s[5] + "")
                findViewById<Button>(R.id.btn_sign_up).isEnabled = true
                findViewById<Button>(R.id.btn_sign_up).alpha = 1.0f
                verifyOtp()
            }
        }
    }

    /**
     * Left empty; the TextWatcher interface requires it.
     */
    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Returning false leaves every key event unhandled here.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    companion object {
        /**
         * Posts formDetails with the stored token as a Bearer header; without an endpoint nothing
         * is sent.
         */
        fun saveFormDetails(activity: VerifyOTPActivity) = with(activity) {
            val endPoint = endPoint
            val jsonObject = formDetails
            val call =
                endPoint?.saveFormDetailsForRegister(
                    "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                    jsonObject,
                )
            call?.enqueue(ResendOtpCallback2(this))
        }
    }
}
