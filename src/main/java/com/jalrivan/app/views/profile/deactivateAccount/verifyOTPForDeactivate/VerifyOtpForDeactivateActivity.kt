/*
 * Collects the six-digit code that confirms account deactivation. Digits are typed into the hidden
 * pin_hidden field: focusing any of the six visible boxes moves focus and the keyboard there, and
 * onTextChanged copies each typed character into its box. A code can also arrive by SMS. onCreate
 * starts the SmsRetriever, onStart registers an OtpReceiver and onStop unregisters it, the
 * receiver's intent is started for a result, and onActivityResult writes the six digits from the
 * message into the boxes. A 30-second countdown keeps the resend link disabled, and verify and
 * deactivate taps go to click handlers built with this activity.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.deactivateAccount.deactivateYourAccountConfirmation.DeactivateYourAccountConfirmationActivity
import app.core.BaseActivity
import app.util3.AppHelper
import sms.OtpReceiver
import app.util.SpecialEffectsUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

class VerifyOtpForDeactivateActivity : BaseActivity(), View.OnFocusChangeListener,
    View.OnKeyListener, TextWatcher {
    /**
     * Request code that onActivityResult checks to recognise the result of the intent the SMS
     * receiver starts.
     */
    private val smsRequestCode = 200
    private var smsReceiver: OtpReceiver? = null
    var userEndPoint: UserEndPoint? = null
    var otpVerified = false
    var userModel: UserAccount? = null
    @JvmField
    var resendPending: Boolean = false

    companion object {
        const val defaultCode = 0
    }

    private val backImageView: ImageView get() = findViewById(R.id.backImageView)
    private val goBackButton: View get() = findViewById(R.id.goBackButton)
    private val toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
    private val toolbar_subtitle: TextView get() = findViewById(R.id.toolbar_subtitle)
    private val txt_resend: TextView get() = findViewById(R.id.txt_resend)
    private val deactivateTextView: TextView get() = findViewById(R.id.deactivateTextView)
    private val verifyTextView: TextView get() = findViewById(R.id.verifyTextView)
    private val txt_enter_email_or_mobile: EditText get() = findViewById(R.id.txt_enter_email_or_mobile)
    private val pin_hidden: EditText get() = findViewById(R.id.pin_hidden)
    private val ext_pin1: EditText get() = findViewById(R.id.ext_pin1)
    private val ext_pin2: EditText get() = findViewById(R.id.ext_pin2)
    private val ext_pin3: EditText get() = findViewById(R.id.ext_pin3)
    private val ext_pin4: EditText get() = findViewById(R.id.ext_pin4)
    private val ext_pin5: EditText get() = findViewById(R.id.ext_pin5)
    private val ext_pin6: EditText get() = findViewById(R.id.ext_pin6)

    /**
     * Creates a fresh receiver and registers it for SMS_RETRIEVED_ACTION. It is called from
     * onStart and paired with the unregister in onStop, so each start/stop cycle holds exactly one
     * registration.
     */
    fun registerSmsReceiver() {
        smsReceiver = OtpReceiver()
        smsReceiver = OtpReceiver().also {
            it.listener = object : OtpReceiver.SmsRetrieverListener {
                override fun onSmsRetrieved(intent: Intent?) {
                    intent?.let {
                        // The intent handed over by the receiver is launched for a result under
                        // smsRequestCode, and the message text comes back in onActivityResult.
                        startActivityForResult(intent, smsRequestCode)
                    }
                }

                override fun onTimeout() {
                }


            }
        }
        val intentFilter = IntentFilter().apply {
            addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        }
        // Passing SEND_PERMISSION limits delivery to broadcasters that hold that permission.
        registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    /**
     * Runs before every edit of pin_hidden, the only view this watcher is added to, and resets all
     * six boxes to the rounded_opt background.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        ext_pin1.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin2.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin3.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin4.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin5.setBackgroundResource(R.drawable.rounded_opt)
        ext_pin6.setBackgroundResource(R.drawable.rounded_opt)
    }

    override fun onActivityResult(req: Int, res: Int, intent: Intent?) {
        super.onActivityResult(req, res, intent)
        // Acts only on a successful result for smsRequestCode that carries data; any other result
        // gets nothing beyond the superclass call.
        if ((req == smsRequestCode) && (res == RESULT_OK) && intent != null) {
            val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

            // Exceptions here, including the NullPointerException that matcher() raises for a null
            // message, are only logged.
            try {
                // pull the six-digit code out of the message
                val pattern: Pattern = Pattern.compile("(|^)\\d{6}")
                val matcher: Matcher = pattern.matcher(message)
                if (matcher.find()) {
                    val otp = matcher.group(0)
                    // Splitting on the empty string puts an empty element at each end. For
                    // "123456" the list is ["", "1", "2", "3", "4", "5", "6", ""], so indices 1 to
                    // 6 hold the digits, which go straight into the boxes without passing through
                    // pin_hidden.
                    val code = otp.replace("[^0-9]".toRegex(), "").split("")
                    ext_pin1.setText(code[1])
                    ext_pin2.setText(code[2])
                    ext_pin3.setText(code[3])
                    ext_pin4.setText(code[4])
                    ext_pin5.setText(code[5])
                    ext_pin6.setText(code[6])
                }

            } catch (ex: Exception) {
                Log.e("exception", ex.toString())
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_otp_for_deactivate)

        // The stored user supplies the toolbar subtitle; if no user is stored, the subtitle is set
        // from null.
        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
        userEndPoint = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java)

        val client: SmsRetrieverClient = SmsRetriever.getClient(this)

        // start listening for the incoming OTP message
        val task: Task<Void> = client.startSmsRetriever()

        // Both listeners are empty, so whether the retriever starts or fails has no effect on the
        // screen.
        task.addOnSuccessListener {
        }

        task.addOnFailureListener {
        }

        backImageView.setOnClickListener {
            onBackPressed()
        }

        goBackButton.setOnClickListener {
            onBackPressed()
        }
        toolbar_title.setText(getString(R.string.deactivate_your_account))
        toolbar_subtitle.setText(userModel?.username)
       // countdown timer
        var resendSeconds = 30
        // Counts down 30 seconds in one-second ticks with the resend link disabled, then
        // re-enables it and resets its label in onFinish.
        object: CountDownTimer(resendSeconds * 1000L, 1000) {
             override fun onTick(leftTimeInMilliseconds: Long) {
                val seconds = leftTimeInMilliseconds / 1000

                // Whole minutes show as "N min", but from a 30-second start only a remaining time
                // under one second reaches that branch, which shows "0 min". Otherwise 7 seconds
                // is padded to "07" and 25 stays "25" inside the sub_resend format.
                val formattedTime = if (seconds % 60 == 0L) {
                    "${seconds / 60} min"
                } else if (seconds < 10) {
                    getString(R.string.sub_resend, "0${seconds}")
                } else {
                    getString(R.string.sub_resend, "$seconds")
                }
                txt_resend.setText(formattedTime)
                txt_resend.isEnabled = false
            }

            override fun onFinish() {
                txt_resend.setText(R.string.res_txtResend)
                txt_resend.isEnabled = true
            }
        }.start()


        deactivateTextView.setOnClickListener(com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher(this, 23))

        /** For OTP fill */
        ext_pin1.onFocusChangeListener = this
        ext_pin2.onFocusChangeListener = this
        ext_pin3.onFocusChangeListener = this
        ext_pin4.onFocusChangeListener = this
        ext_pin5.onFocusChangeListener = this
        ext_pin6.onFocusChangeListener = this
        ext_pin1.setOnKeyListener(this)
        ext_pin2.setOnKeyListener(this)
        ext_pin3.setOnKeyListener(this)
        ext_pin4.setOnKeyListener(this)
        ext_pin5.setOnKeyListener(this)
        ext_pin6.setOnKeyListener(this)
        pin_hidden.setOnKeyListener(this)
        // pin_hidden is the field that actually receives typed digits, and this watcher mirrors
        // its text into the six boxes.
        pin_hidden.addTextChangedListener(this)

        /** For retry */
        txt_resend.setOnClickListener{
            txt_resend.setText("Resend")
        }
        txt_enter_email_or_mobile.addTextChangedListener(ErrorClearWatcher(this))

        verifyTextView.setOnClickListener(ClickRouter(this, 22))
    }
    /**
     * Focusing any of the six boxes moves focus to the hidden field and opens the
     * keyboard.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (view?.id) {
            R.id.ext_pin1 -> {
                if (hasFocus) {
                    pin_hidden?.apply {
                        // The hidden field is made focusable first because requestFocus has no
                        // effect on a view that cannot take focus.
                        this.isFocusable = true
                        this.isFocusableInTouchMode = true
                        this.requestFocus()
                    }
                    pin_hidden?.also {
                        val imm: InputMethodManager =
                            getSystemService(
                                Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager
                        // Opens the keyboard for the hidden field, so the digits typed next land
                        // there rather than in the tapped box.
                        imm.showSoftInput(it, 0)
                    }
                }
            }

            R.id.ext_pin2 -> {
                if (hasFocus) {
                    pin_hidden?.apply {
                        this.isFocusable = true
                        this.isFocusableInTouchMode = true
                        this.requestFocus()
                    }
                    pin_hidden?.also {
                        val imm: InputMethodManager =
                            getSystemService(
                                Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager
                        imm.showSoftInput(it, 0)
                    }

                }
            }

            R.id.ext_pin3, R.id.ext_pin4, R.id.ext_pin5, R.id.ext_pin6 -> {
                if (hasFocus) {
                    pin_hidden?.apply {
                        this.isFocusable = true
                        this.isFocusableInTouchMode = true
                        this.requestFocus()
                    }
                    pin_hidden?.also {
                        val imm: InputMethodManager =
                            getSystemService(
                                Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager
                        imm.showSoftInput(it, 0)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        registerSmsReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the instance created in the matching onStart.
        unregisterReceiver(smsReceiver)
    }

    /**
     * At length n, boxes 1 to n get characters 1 to n and later boxes are cleared, so deleting a digit blanks
     * the box behind it. For "123", box 3 shows "3" and boxes 4 to 6 are cleared. Length 0 clears
     * every box, and lengths above 6 change nothing.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text leaves the boxes unchanged.
        s ?: return
        val boxes = listOf(ext_pin1, ext_pin2, ext_pin3, ext_pin4, ext_pin5, ext_pin6)
        if (s.length <= boxes.size) for (i in 0 until s.length) boxes[i].setText("" + s[i])
        // For lengths 1 to 6 the loop above has already filled boxes 1 to n; each branch sets box
        // n again and clears the boxes after it.
        when (s.length) {
            0 -> boxes.forEach { it.setText("") }
            1 -> {
                ext_pin1.setText("" + s[0])
                ext_pin2.setText("")
                ext_pin3.setText("")
                ext_pin4.setText("")
                ext_pin5.setText("")
                ext_pin6.setText("")
            }
            2 -> {
                ext_pin2.setText("" + s[1])
                ext_pin3.setText("")
                ext_pin4.setText("")
                ext_pin5.setText("")
                ext_pin6.setText("")
            }
            3 -> {
                ext_pin3.setText("" + s[2])
                ext_pin4.setText("")
                ext_pin5.setText("")
                ext_pin6.setText("")
            }
            4 -> {
                ext_pin4.setText("" + s[3])
                ext_pin5.setText("")
                ext_pin6.setText("")
            }
            5 -> {
                ext_pin5.setText("" + s[4])
                ext_pin6.setText("")
            }
            6 -> {
                ext_pin6.setText("" + s[5])
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
       // Returning false leaves every key event unconsumed, so the fields, including pin_hidden,
       // handle keys such as deletion in the default way.
       return false
    }


    /** The view lookup VerifyOtpCallback (Java) uses, as on the password step. */
    fun findCachedView(id: Int): View? = findViewById(id)
}
