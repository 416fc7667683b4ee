/*
 * Runs a login step that shows either a password field or six code boxes, depending on the login
 * type in the launching intent. onCreate reads the intent extras, builds the UserEndPoint service,
 * fetches a public key when AppState has none, starts the SMS Retriever and lays out one of the
 * two modes. The OtpReceiver registered in onStart hands over an intent that is started for a
 * result. onActivityResult parses a six-digit code from that result into the boxes, and submitOtp
 * sends it with the username to loginWithOTP. A language picker card posts the chosen display
 * language through updateAnonymousProfileLanguage.
 */
package com.jalrivan.app.useronboarding.ui

import com.jalrivan.app.useronboarding.ForgotPasswordActivity
import app.util3.Analytics
import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.setClickableText
import app.core.AppState
import app.core.BaseActivity
import app.util5.AppUtils
import app.dispatch2.CallbackDispatcher
import app.util3.AppHelper
import kotlin.jvm.internal.Ref
import app.locale.LanguageAdapter
import app.locale.LanguageSelectListener
import app.locale.LocaleHelper
import app.util.SpecialEffectsUtils
import sms.OtpReceiver
import app.textlinks.PasswordToggleListener
import app.textlinks.AppUtils as TextLinkHelper
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The activity listens to its own views: onFocusChange and onKey are shared by the six boxes,
 * onKey is also set on pin_hidden, and the TextWatcher methods watch only pin_hidden; deprecation
 * warnings are suppressed for calls such as startActivityForResult and onActivityResult.
 */
@Suppress("DEPRECATION")
class VerifyOTPOrPasswordActivity : BaseActivity(),
    View.OnFocusChangeListener,
    View.OnKeyListener,
    TextWatcher {

    /**
     * isPhone, isUsername and isUsernameRegisteredWithEmail are read from intent extras in
     * onCreate; the first decides the dial-code prefix in submitOtp and the other two decide how
     * the shown input is masked.
     */
    var isPhone = false
    var isUsername = false
    var isUsernameRegisteredWithEmail = false

    /**
     * Assigned in onStart and nulled in onStop, so it is non-null only while the activity is
     * started.
     */
    var smsReceiver: OtpReceiver? = null
    /**
     * Built in onCreate; every request goes through ?., so nothing is sent while it is null.
     */
    var userEndPoint: UserEndPoint? = null
    /**
     * Copied into the password touch listener's BooleanRef in onCreate and read back right after,
     * before any touch, so later toggles change only that holder.
     */
    var passwordVisible = false
    var timerFlag = false
    /**
     * Overwritten from the required LOGIN_TYPE extra in onCreate.
     */
    var loginType = "Password"
    /**
     * Starts as the ENTERED_USERDATA extra; submitOtp may prepend countryCode, and that prefixed
     * value stays for later submits.
     */
    var userData: String = ""
    var countryCode: String = ""
    var otpSentMessage = ""
    /**
     * Filled only when isUsername is true; otherwise the unmasked userData goes into
     * otpSentMessage.
     */
    var maskedUserInput = ""

    // The names the round-table click router uses for the login button (ClickRouter kind 18).
    /** Whether the user typed a phone number. */
    val isPhoneNumber: Boolean get() = isPhone
    /** What the user typed to log in (the phone number gets the dial code in front before it is sent). */
    var username: String
        get() = userData
        set(value) {
            userData = value
        }

    /** Checks the typed code. */
    fun verifyOtp() = submitOtp()

    /** The login mode (loginType: "Password" or an OTP mode), as the mode switch click sets it. */
    var userName: String
        get() = loginType
        set(value) {
            loginType = value
        }

    /**
     * Ties the intent started from onSmsRetrieved to the result checked in onActivityResult.
     */
    val smsRequestCode = 200

    // The views of kactivity_verify_otp_password, looked up by id.
    val btn_login: Button get() = findViewById(R.id.btn_login)
    /**
     * Each getter calls findViewById on every read, so these work only after setContentView in
     * onCreate and repeat the lookup each time.
     */
    val errorMessage: TextView get() = findViewById(R.id.errorMessage)
    val et_password: EditText get() = findViewById(R.id.et_password)
    val ext_pin1: EditText get() = findViewById(R.id.ext_pin1)
    val ext_pin2: EditText get() = findViewById(R.id.ext_pin2)
    val ext_pin3: EditText get() = findViewById(R.id.ext_pin3)
    val ext_pin4: EditText get() = findViewById(R.id.ext_pin4)
    val ext_pin5: EditText get() = findViewById(R.id.ext_pin5)
    val ext_pin6: EditText get() = findViewById(R.id.ext_pin6)
    val language: MaterialButton get() = findViewById(R.id.language)
    val languages_card_view: CardView get() = findViewById(R.id.languages_card_view)
    val languages_view: RecyclerView get() = findViewById(R.id.languages_view)
    val lbl_name: TextView get() = findViewById(R.id.lbl_name)
    val otp_layout: View get() = findViewById(R.id.otp_layout)
    val pin_hidden: EditText get() = findViewById(R.id.pin_hidden)
    val resend_otp: TextView get() = findViewById(R.id.resend_otp)
    val txt_create_acc: TextView get() = findViewById(R.id.txt_create_acc)
    val txt_enter_otp_or_pwd: TextView get() = findViewById(R.id.txt_enter_otp_or_pwd)
    val txt_forgot_pwd: TextView get() = findViewById(R.id.txt_forgot_pwd)
    val txt_pwd: TextView get() = findViewById(R.id.txt_pwd)
    val txt_privacy_policy: TextView get() = findViewById(R.id.txt_privacy_policy)
    val reach_us_at: TextView get() = findViewById(R.id.reach_us_at)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the view getters above are read.
        this.setContentView(R.layout.kactivity_verify_otp_password)
        this.showNudge()

        // Both extras are required: the !! throws if the launching intent leaves out LOGIN_TYPE or
        // ENTERED_USERDATA.
        this.loginType = this.intent.getStringExtra("LOGIN_TYPE")!!
        this.userData = this.intent.getStringExtra("ENTERED_USERDATA")!!
        this.isPhone = this.intent.getBooleanExtra("IS_PHONE", false)
        this.isUsername = this.intent.getBooleanExtra("IS_USERNAME", false)
        this.countryCode = TextLinkHelper.getCountryDialCode(this)
        this.isUsernameRegisteredWithEmail =
            this.intent.getBooleanExtra("IS_USERNAME_REGISTERED_WITH_EMAIL", false)

        this.userEndPoint = SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            UserEndPoint::class.java
        )

        // The key request is made only while AppState.publicKey is empty, and its reply goes to
        // ConfigResponseCallback.
        if (AppState.publicKey.isEmpty()) {
            this.userEndPoint?.getPublicKey("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=")
                ?.enqueue(ConfigResponseCallback(this))
        }

        // Starts the Play services SMS Retriever; its success goes to CallbackDispatcher on the
        // main thread, and matching messages arrive as SMS_RETRIEVED_ACTION broadcasts for the
        // receiver registered in onStart.
        val client = SmsRetriever.getClient(this)
        val task: Task<Void> = client.startSmsRetriever()
        task.addOnSuccessListener(
            TaskExecutors.MAIN_THREAD,
            CallbackDispatcher(this, 16)
        )
        task.addOnFailureListener(
            TaskExecutors.MAIN_THREAD,
            // A failure to start the SMS listener is ignored.
            com.google.android.gms.tasks.OnFailureListener { }
        )

        // Only the exact string "Password" takes this branch; every other login type, "otp_signup"
        // included, shows the code boxes.
        if (this.loginType == "Password") {
            Analytics.logEvent("Login_Password", "Login Button")
            // The touch listener shares the visibility flag through a reference holder
            val passwordVisibleRef = Ref.BooleanRef()
            passwordVisibleRef.element = this.passwordVisible
            this.et_password.setOnTouchListener(
                PasswordToggleListener(
                    this.et_password,
                    passwordVisibleRef
                )
            )
            this.passwordVisible = passwordVisibleRef.element

            this.lbl_name.text = this.getString(R.string.login)
            this.txt_enter_otp_or_pwd.text = this.getString(R.string.enter_password)
            this.et_password.visibility = View.VISIBLE
            this.otp_layout.visibility = View.GONE
            this.txt_forgot_pwd.visibility = View.VISIBLE
            this.resend_otp.visibility = View.GONE
            this.txt_pwd.visibility = View.GONE
        } else {
            // "otp_signup" hides txt_pwd but keeps its space with INVISIBLE, while the other code
            // logins show it.
            if (this.loginType == "otp_signup") {
                this.txt_pwd.visibility = View.INVISIBLE
            } else {
                this.txt_pwd.visibility = View.VISIBLE
            }
            this.lbl_name.text = this.getString(R.string.enter_otp)
            val remainingSeconds = Ref.IntRef()
            remainingSeconds.element = 30
            ResendOtpTimer(this, remainingSeconds).start()
            this.txt_forgot_pwd.visibility = View.GONE
            this.resend_otp.visibility = View.VISIBLE

            if (this.isUsername) {
                // Hide most of the entered phone number or e-mail before showing it
                if (!this.isUsernameRegisteredWithEmail) {
                    // Digits with at least four digits before them and two after become stars,
                    // e.g. "+911234567890" shows as "+9112******90"; the other branch needs only
                    // two digits before, so "1234567890" shows as "12******90".
                    this.maskedUserInput = if (this.userData.startsWith("+91")) {
                        this.userData.replace("""(?<=\d{4})\d(?=\d{2})""".toRegex(), "*")
                    } else {
                        this.userData.replace("""(?<=\d{2})\d(?=\d{2})""".toRegex(), "*")
                    }
                } else {
                    this.maskedUserInput = this.userData.replace(
                        "[^@](?!.{0,2}@|(?<=@...)|(?<=@..)|(?<=@.))".toRegex(),
                        "*"
                    )
                }
                this.otpSentMessage =
                    this.getString(R.string.otp_sent_to, this.maskedUserInput)
            } else {
                this.otpSentMessage = this.getString(R.string.otp_sent_to, this.userData)
            }

            this.txt_enter_otp_or_pwd.text = this.otpSentMessage
            this.otp_layout.visibility = View.VISIBLE
            this.et_password.visibility = View.GONE

            // Focusing any box hands focus to pin_hidden and raises the keyboard, so typed keys
            // always land in the hidden field.
            this.ext_pin1.onFocusChangeListener = this
            this.ext_pin2.onFocusChangeListener = this
            this.ext_pin3.onFocusChangeListener = this
            this.ext_pin4.onFocusChangeListener = this
            this.ext_pin5.onFocusChangeListener = this
            this.ext_pin6.onFocusChangeListener = this

            // onKey returns false, so these listeners never consume a key and normal key handling
            // goes on.
            this.ext_pin1.setOnKeyListener(this)
            this.ext_pin2.setOnKeyListener(this)
            this.ext_pin3.setOnKeyListener(this)
            this.ext_pin4.setOnKeyListener(this)
            this.ext_pin5.setOnKeyListener(this)
            this.ext_pin6.setOnKeyListener(this)
            this.pin_hidden.setOnKeyListener(this)
            // Only pin_hidden reports text changes here; the boxes get their text from
            // onTextChanged or onActivityResult.
            this.pin_hidden.addTextChangedListener(this)
        }

        // The login button starts disabled and dimmed to 0.65; in this class only the
        // six-character case of onTextChanged enables it.
        this.btn_login.isEnabled = false
        this.btn_login.alpha = 0.65f
        this.txt_pwd.setOnClickListener(ClickDispatcher(this, 15))
        this.et_password.addTextChangedListener(LoginInputWatcher(this))
        this.txt_forgot_pwd.setOnClickListener { startActivity(Intent(this, ForgotPasswordActivity::class.java)) }
        this.btn_login.setOnClickListener(ClickRouter(this, 18))
        setClickableText(
            this.txt_create_acc,
            getString(R.string.create_an_account_),
            this.txt_create_acc.text.toString(),
            ContextCompat.getColor(this, R.color.white),
            SignupNavigation(this)
        )
        this.resend_otp.setOnClickListener(ClickActionDispatcher(this, 18))
        TextLinkHelper.applyPolicyLinks(this, this.txt_privacy_policy)
        TextLinkHelper.applySupportLink(this, this.reach_us_at)

        // The picker is filled only when a persisted language exists; otherwise the button keeps
        // its layout text and languages_view gets no adapter.
        val defaultLanguage = LocaleHelper.getPersistedLanguage(this)

        defaultLanguage?.let {
            this.language.text = it
            val languages = LocaleHelper.buildLanguageList(it)
            this.languages_view.adapter = LanguageAdapter(languageListener, languages)
        }

        // The button only toggles the card; touches outside an open card are handled in
        // dispatchTouchEvent.
        this.language.setOnClickListener {
            this.languages_card_view.visibility =
                if (this.languages_card_view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Created when the activity is constructed, so it already exists when onCreate passes it to
     * LanguageAdapter.
     */
    val languageListener = object : LanguageSelectListener {
        override fun onLanguageSelected(language: String) {
            this@VerifyOTPOrPasswordActivity.languages_card_view.visibility = View.GONE
            val persistedLanguage =
                LocaleHelper.getPersistedLanguage(this@VerifyOTPOrPasswordActivity)
            // A null stored language counts as a change, while choosing a language that the stored
            // one already contains (case-sensitive) closes the card and sends nothing.
            if (persistedLanguage?.contains(language, false) != true) {
                val languageCode = LocaleHelper.getLanguageCode(language, true)
                AppUtils.showProgressDialog(this@VerifyOTPOrPasswordActivity, false)

                // This request uses its own new service object, not the userEndPoint field, and
                // sends the stored ACCESS_TOKEN with a body holding only display_language.
                val userEndPoint = SpecialEffectsUtils.createServiceWith(
                    AppHelper.defaultInstance,
                    BitmapSslUtils.getSslSocketFactory(),
                    UserEndPoint::class.java
                )
                val jsonObject = JsonObject()
                jsonObject.addProperty("display_language", languageCode)
                userEndPoint?.updateAnonymousProfileLanguage(
                    PrefsHelper.getString("ACCESS_TOKEN"),
                    jsonObject
                )?.enqueue(
                    VerifyOtpOrPasswordCallback(
                        this@VerifyOTPOrPasswordActivity,
                        language,
                        languageCode
                    )
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps the receiver active only between
        // those two callbacks.
        this.registerSmsReceiver()
    }

    override fun onStop() {
        super.onStop()
        this.smsReceiver?.let {
            this.unregisterReceiver(it)
            this.smsReceiver = null
        }
    }

    /**
     * The listener starts any non-null intent it receives for a result under smsRequestCode, and
     * onTimeout does nothing.
     */
    fun registerSmsReceiver() {
        this.smsReceiver = OtpReceiver()
        this.smsReceiver = OtpReceiver().apply {
            this.listener = object : OtpReceiver.SmsRetrieverListener {
                override fun onTimeout() {
                }

                override fun onSmsRetrieved(intent: Intent?) {
                    if (intent != null) {
                        this@VerifyOTPOrPasswordActivity.startActivityForResult(
                            intent,
                            this@VerifyOTPOrPasswordActivity.smsRequestCode
                        )
                    }
                }
            }
        }
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Passing SmsRetriever.SEND_PERMISSION means the broadcast is accepted only from senders
        // holding that permission.
        this.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.smsRequestCode && resultCode == Activity.RESULT_OK) {
            // Extract one-time code from the message and complete verification
            // by sending the code back to the server.
            data?.let {
                val message = it.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

                // find() returns the first run of six digits anywhere in the message; the empty
                // alternative in (|^) always matches, so "code 12345678" yields "123456".
                val pattern: Pattern = Pattern.compile("(|^)\\d{6}")
                val matcher: Matcher = pattern.matcher(message)
                if (matcher.find()) {
                    val oneTimeCode = matcher.group(0)!!

                    // Kotlin's split("") on "123456" gives ["", "1", "2", "3", "4", "5", "6", ""],
                    // which is why the digits are read from indices 1 to 6.
                    val otp = oneTimeCode.replace("[^0-9]".toRegex(), "").split("")
                    try {
                        this.ext_pin1.setText(otp[1])
                        this.ext_pin2.setText(otp[2])
                        this.ext_pin3.setText(otp[3])
                        this.ext_pin4.setText(otp[4])
                        this.ext_pin5.setText(otp[5])
                        this.ext_pin6.setText(otp[6])
                        // Setting the boxes directly does not touch pin_hidden, so its watcher
                        // does not fire and submitOtp is called here instead, reading the boxes
                        // itself.
                        this.submitOtp()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * While the language card is visible, a touch outside its on-screen bounds closes it and is
     * consumed, so the view underneath never receives it; touches inside the card, and all touches
     * while it is hidden, pass through normally.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val outRect = Rect()
        this.languages_card_view.getGlobalVisibleRect(outRect)
        if (this.languages_card_view.visibility == View.VISIBLE) {
            if (ev?.let { !outRect.contains(it.rawX.toInt(), it.rawY.toInt()) } == true) {
                this.languages_card_view.visibility = View.GONE
                return true
            } else {
                return super.dispatchTouchEvent(ev)
            }
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }

    fun submitOtp() {
        val otpEntered =
            this.ext_pin1.text.toString() + this.ext_pin2.text.toString() + this.ext_pin3.text.toString() +
                    this.ext_pin4.text.toString() + this.ext_pin5.text.toString() + this.ext_pin6.text.toString()
        // Fewer than six characters show enter_six_digit_otp and send nothing.
        if (otpEntered.length == 6) {
            AppUtils.showProgressDialog(this, false)

            // The dial code is added only for phone input that starts with neither "+91" nor
            // countryCode; if countryCode were "+44", "7700900123" would be sent as
            // "+447700900123", and the startsWith check stops a second submit from adding it
            // again.
            if (this.isPhone && !this.userData.startsWith("+91") && !this.userData.startsWith(this.countryCode)) {
                this.userData = (this.countryCode + this.userData)
            }
            // The body always carries user_type "LOGIN" and the device info from AppHelper, and
            // the reply goes to VerifyOtpLoginCallback.
            val jsonObject = JsonObject().apply {
                this.addProperty("username", this@VerifyOTPOrPasswordActivity.userData)
                this.addProperty("otp", otpEntered)
                this.addProperty("user_type", "LOGIN")
                this.add(
                    "device_info",
                    AppHelper.createDeviceInfo()
                )
            }
            this.userEndPoint?.loginWithOTP("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", jsonObject)
                ?.enqueue(VerifyOtpLoginCallback(false, "", this))
        } else {
            this.errorMessage.text = this.getString(R.string.enter_six_digit_otp)
            this.errorMessage.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(text: Editable?) {
    }

    /**
     * Runs before every pin_hidden edit, so any shown error message hides and all six boxes get
     * the rounded_opt background again as soon as the text changes.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        errorMessage.visibility = View.GONE
        ext_pin1.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin2.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin3.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin4.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin5.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin6.setBackgroundResource(R.drawable.rounded_opt)
    }

    /**
     * pin_hidden holds the whole typed code and the six boxes only mirror it. Each length writes
     * its newest character into that box and clears the boxes to its right, so a backspace empties
     * the last box. Reaching six characters submits at once.
     * Six characters fill every box, so a code pasted or autofilled at once is sent whole.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (text?.length) {
            0 -> {
                ext_pin1.setText("")
            }

            1 -> {
                ext_pin1.setText("" + text[0])
                ext_pin2.setText("")
                ext_pin3.setText("")
                ext_pin4.setText("")
                ext_pin5.setText("")
                ext_pin6.setText("")
            }

            2 -> {
                ext_pin2.setText("" + text[1])
                ext_pin3.setText("")
                ext_pin4.setText("")
                ext_pin5.setText("")
                ext_pin6.setText("")
            }

            3 -> {
                ext_pin3.setText("" + text[2])
                ext_pin4.setText("")
                ext_pin5.setText("")
                ext_pin6.setText("")
            }

            4 -> {
                ext_pin4.setText("" + text[3])
                ext_pin5.setText("")
                ext_pin6.setText("")
            }

            5 -> {
                ext_pin5.setText("" + text[4])
                ext_pin6.setText("")
            }

            // This case also enables the login button with the krectangleround_button background
            // before submitting; text longer than six characters matches no branch and changes
            // nothing.
            6 -> {
                ext_pin1.setText("" + text[0])
                ext_pin2.setText("" + text[1])
                ext_pin3.setText("" + text[2])
                ext_pin4.setText("" + text[3])
                ext_pin5.setText("" + text[4])
                ext_pin6.setText("" + text[5])
                btn_login.isEnabled = true
                btn_login.setBackgroundResource(R.drawable.krectangleround_button)
                submitOtp()
            }
        }
    }

    /**
     * Only gaining focus acts; losing focus leaves pin_hidden and the keyboard as they are.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            pin_hidden?.let {
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
            pin_hidden?.let {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(it, 0)
            }
        }
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    companion object {
        const val EMPTY_FLAG = 0
    }
}
