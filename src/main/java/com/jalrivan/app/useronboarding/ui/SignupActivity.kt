/*
 * Runs the signup screen, where the user enters a mobile number or an email address and asks for
 * an OTP. onClick either toggles between mobile and email input or validates the entry and calls
 * checkAccountExists. checkAccountExists asks checkPhoneEmailExists about the entry. Depending on
 * the reply, it starts a signup OTP through UserEndPoint.OtpSender, switches to a login OTP
 * request, fetches maintenance data or shows a toast. isEmailMode, emailChosen and countryCode are
 * shared by these methods and read again when the reply arrives. The language card works as on the
 * login screen.
 */
package com.jalrivan.app.useronboarding.ui

import androidx.core.content.ContextCompat

import model.ApiResponse

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.locale.LanguageAdapter
import app.locale.LanguageSelectListener
import app.locale.LocaleHelper
import app.textlinks.AppUtils as TextLinks
import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import app.util5.AppUtils
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.R.id as ViewIds
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.setClickableText
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util3.Analytics

/**
 * Serves as the click listener for both txt_resend and btn_get_otp, which onClick tells apart by
 * view id.
 */
class SignupActivity : BaseActivity(), View.OnClickListener {
    var userEndPoint: UserEndPoint? = null
    /**
     * Recomputed on every submit and read again inside the checkAccountExists reply and in
     * openVerifyOtp.
     */
    var isEmailMode = false
    /**
     * Set only by the txt_resend toggle. While it is true, every submit is treated as an email.
     */
    private var emailChosen = false
    /**
     * Prefixed to phone numbers before they are sent and stripped from typed numbers. It is also
     * compared with "+91" to decide whether mobile input may be switched back on.
     */
    var countryCode: String = ""

    /**
     * The single value goes under the Email key in email mode and under Mobile otherwise, so the
     * parameter carries either kind.
     */
    fun openVerifyOtp(email: String) {
        val activity = this
        val intent = Intent(activity, VerifyOTPActivity::class.java)
        if (activity.isEmailMode) {
            intent.putExtra("Email", email)
        } else {
            intent.putExtra("Mobile", email)
        }
        activity.startActivity(intent)
    }

    /**
     * Hides the card, then, only for a language different from the stored one, sends its code as
     * display_language and lets SignupLanguageCallback handle the reply. The compare is
     * case-sensitive, and a null stored language counts as different.
     */
    private inner class SignupLanguageListener : LanguageSelectListener {
        override fun onLanguageSelected(language: String) {
            val view: CardView = findViewById(ViewIds.languages_card_view)
            view.visibility = View.GONE

            if (!LocaleHelper.getPersistedLanguage(this@SignupActivity).equals(language, false)) {

                val code: String = LocaleHelper.getLanguageCode(language, true)

                AppUtils.showProgressDialog(this@SignupActivity, false)
                val endpoint: UserEndPoint? = SpecialEffectsUtils.createServiceWith(
                    AppHelper.defaultInstance,
                    BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java
                ) as UserEndPoint?
                val deviceObj = JsonObject()
                deviceObj.addProperty("display_language", code)
                // Nothing is enqueued when the endpoint cast gives null.
                var callUpdateSetting: Call<ApiResponse>? = null
                if (endpoint != null) {
                    callUpdateSetting = endpoint.updateAnonymousProfileLanguage(
                        PrefsHelper.getString("ACCESS_TOKEN"), deviceObj
                    )
                }
                var callback: SignupLanguageCallback? = null
                if (callUpdateSetting != null) {
                    callback = SignupLanguageCallback(this@SignupActivity, language, code)
                }
                callback?.let { callUpdateSetting?.enqueue(it) }
            }
        }

    }

    private val languageListener = SignupLanguageListener()
    /**
     * While the card is visible, a touch outside its global visible rectangle only hides the card
     * and returns true, so the touch never reaches the views underneath. Other touches dispatch
     * normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val outRect = Rect()
        this.findViewById<CardView>(R.id.languages_card_view).getGlobalVisibleRect(outRect)

        if (this.findViewById<View>(R.id.languages_card_view).visibility == View.VISIBLE) {
            if (ev != null) {
                if (!outRect.contains(ev.getRawX().toInt(), ev.getRawY().toInt())) {
                    this.findViewById<CardView>(R.id.languages_card_view).visibility = View.GONE
                    return true
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.jalrivan.app.R.layout.kactivity_signup)


        // Logged here and again in onRestart, so each return to this screen is counted as well.
        Analytics.logEvent("CAN_UserContact", "Create An Account")

        userEndPoint = SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java
        ) as UserEndPoint?

        countryCode = TextLinks.getCountryDialCode(this)

        // Get OTP starts disabled and dimmed to 65% opacity.
        findViewById<Button>(ViewIds.btn_get_otp).isEnabled = false
        findViewById<Button>(ViewIds.btn_get_otp).alpha = 0.65f

        findViewById<TextView>(ViewIds.txt_resend).setOnClickListener(this)
        findViewById<Button>(ViewIds.btn_get_otp).setOnClickListener(this)


        val alreadyAcc = findViewById<TextView>(ViewIds.txt_already_acc)
        val resourcesString = getString(com.jalrivan.app.R.string.log_in)
        val fullText = findViewById<TextView>(ViewIds.txt_already_acc).text.toString()
        // The log_in string is the part of the view's existing text that becomes a white link
        // running OpenLoginAction.
        setClickableText(
            alreadyAcc,
            resourcesString,
            fullText,
            ContextCompat.getColor(
                this,
                com.jalrivan.app.R.color.white
            ),
            OpenLoginAction(this)
        )

        findViewById<EditText>(ViewIds.et_phone_or_email).addTextChangedListener(
            SignupTextWatcher(this)
        )

        val privacy: TextView = findViewById<TextView>(ViewIds.txt_privacy_policy)
        TextLinks.applyPolicyLinks(this, privacy)

        val supportLink: TextView = findViewById<TextView>(ViewIds.reach_us_at)
        TextLinks.applySupportLink(this, supportLink)

        // The label and the language list are set only when a stored language exists.
        var persistedLang = LocaleHelper.getPersistedLanguage(this)
        if (persistedLang != null) {
            findViewById<MaterialButton>(ViewIds.language).text = persistedLang

            val languages = LocaleHelper.buildLanguageList(persistedLang)
            findViewById<RecyclerView>(ViewIds.languages_view).adapter =
                LanguageAdapter(languageListener, languages)
        }

        // Toggles the card. Closing it by touching elsewhere is handled in dispatchTouchEvent.
        findViewById<MaterialButton>(ViewIds.language).setOnClickListener {
            val card = findViewById<CardView>(ViewIds.languages_card_view)
            card.visibility = if (card.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }


    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.txt_resend) {
            if (isEmailMode) {
                // Going back to mobile input is allowed only when countryCode is exactly "+91".
                // Any other code keeps email mode and shows a toast.
                if (countryCode != "+91") {
                    ToastUtils.show(this, getString(R.string.outside_india_mobile_not_allow))
                } else {
                    // Both flags are reset together, so the next submit falls back to guessing
                    // from the first character.
                    isEmailMode = false
                    emailChosen = false
                    findViewById<EditText>(ViewIds.et_phone_or_email).hint =
                        getString(R.string.mobile_hint)
                    findViewById<TextView>(ViewIds.txt_resend).text = getString(R.string.use_email)
                    findViewById<TextView>(ViewIds.txt_enter_email_or_mobile).text =
                        getString(R.string.enter_mobile)
                    findViewById<EditText>(ViewIds.et_phone_or_email).inputType =
                        InputType.TYPE_CLASS_PHONE
                    // The field is cleared on every switch, so text typed under one input type is
                    // never submitted under the other.
                    findViewById<EditText>(ViewIds.et_phone_or_email).text.clear()
                }
            } else {
                // Switching to email is always allowed and pins email mode through emailChosen.
                isEmailMode = true
                emailChosen = true
                findViewById<EditText>(ViewIds.et_phone_or_email).hint =
                    getString(R.string.email_hint)
                findViewById<TextView>(ViewIds.txt_resend).text =
                    getString(R.string.use_mobile_instead)
                findViewById<TextView>(ViewIds.txt_enter_email_or_mobile).text =
                    getString(R.string.enter_email_address)
                findViewById<EditText>(ViewIds.et_phone_or_email).inputType =
                    InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                findViewById<EditText>(ViewIds.et_phone_or_email).text.clear()
            }
        } else if (v?.id == R.id.btn_get_otp) {
            // Surrounding spaces are removed before any check, so " 9876543210 " becomes
            // "9876543210".
            val emailOrPhone =
                findViewById<EditText>(ViewIds.et_phone_or_email).text.trim().toString()
            val first = emailOrPhone.firstOrNull()
            var mobile: String?
            // Email mode chosen by the user stays; otherwise a leading letter means an email.
            isEmailMode = emailChosen ||
                first != null && (Character.isLetter(first) || Character.isUpperCase(first))
            if (isEmailMode) {
                // A valid email is checked with an empty phone argument, which makes
                // checkAccountExists send the email alone.
                if (Patterns.EMAIL_ADDRESS.matcher(emailOrPhone.trim())
                        .matches()) checkAccountExists(
                    "",
                    emailOrPhone
                ) else {
                    findViewById<TextView>(ViewIds.errorMessage).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.errorMessage).text =
                        getString(R.string.valid_email)
                }
            } else {
                // Patterns.PHONE accepts loose formats, so the stricter length and digit checks
                // follow once the dial code is removed.
                if (Patterns.PHONE.matcher(emailOrPhone.trim()).matches()) {
                    mobile = emailOrPhone
                    // Every occurrence of countryCode is removed, not only the prefix. With "+91",
                    // "+919876543210" becomes "9876543210".
                    if (emailOrPhone.startsWith(countryCode)) mobile =
                        mobile.replace(countryCode, "")
                    // After stripping, the number must be exactly 10 characters and start with a
                    // digit.
                    if (mobile.length != 10 || !mobile.first().isDigit()) {
                        findViewById<TextView>(R.id.errorMessage).text =
                            getString(R.string.valid_ph_no)
                        findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
                    } else {
                        val mLastChar: Char = mobile.first()
                        // mLastChar holds the first character of the stripped number.
                        val mNumber: Int = mLastChar.digitToInt()
                        // The first digit must be 6 or higher: "9876543210" goes on to the account
                        // check, while "5876543210" gets the invalid-number message.
                        if (mNumber >= 6) checkAccountExists(
                            mobile,
                            ""
                        ) else {
                            findViewById<TextView>(R.id.errorMessage).text =
                                getString(R.string.valid_ph_no)
                            findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.errorMessage).text =
                        getString(R.string.valid_ph_no)
                }
            }
        }
    }

    /**
     * Sends the phone, with countryCode prefixed, or the email to checkPhoneEmailExists, passing
     * an empty string for the one not in use. Status 200 starts the signup OTP. Status 252 starts
     * a login OTP for the same entry. Status 281, or an HTTP 502 without a body, loads maintenance
     * data, and anything else shows the server message or a generic toast. The progress dialog
     * shown here is not dismissed on 200.
     */
    fun checkAccountExists(Phone: String, Email: String) {
        val fPhone = Phone
        val fEmail = Email
        AppUtils.showProgressDialog(this, false)
        var dbFetchcall: Call<ApiResponse>? = null
        val endPoint = userEndPoint
        if (endPoint != null) {
            dbFetchcall = endPoint.checkPhoneEmailExists(
                "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                if (fPhone.isNotEmpty()) countryCode + fPhone else "",
                fEmail
            )
        }
        dbFetchcall?.enqueue(object : Callback<ApiResponse> {
            // A network failure dismisses the dialog and shows a toast. No retry is made.
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                AppUtils.dismissDialog()
                ToastUtils.show(
                    this@SignupActivity,
                    this@SignupActivity.getString(R.string.difficulty_acccount_api)
                )
            }

            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                if (response.body() != null) {
                    if (response.body()?.statusCode == 200) {
                        var callGenerateOtp: Call<ApiResponse>? = null

                        // isEmailMode is read when the reply arrives, so it reflects the mode at
                        // that moment.
                        if (isEmailMode) {
                            val endPoint2: UserEndPoint? = userEndPoint
                            if (endPoint2 != null) {
                                callGenerateOtp = UserEndPoint.OtpSender.sendOtpToEmail(
                                    endPoint2,
                                    fEmail
                                )
                            }
                        } else {
                            val endPoint3: UserEndPoint? = userEndPoint
                            if (endPoint3 != null) {
                                // The phone goes without its prefix here, and countryCode travels
                                // as its own argument.
                                callGenerateOtp = UserEndPoint.OtpSender.sendOtpToPhone(
                                    endPoint3,
                                    fPhone,
                                    countryCode
                                )
                            }
                        }
                        var callback: SignupResponseCallback? = null
                        if (callGenerateOtp != null) {
                            // SignupResponseCallback gets both values, and one of them is empty,
                            // depending on the mode.
                            callback =
                                SignupResponseCallback(this@SignupActivity, fEmail, fPhone)
                        }
                        callback?.let { callGenerateOtp?.enqueue(it) }
                    } else {
                        // The dialog is dismissed, the entry is rebuilt from the field, and
                        // sendOTPLogin with purpose LOGIN is enqueued with SignupCallback under a
                        // new dialog.
                        if (response.body()?.statusCode == 252) {
                            AppUtils.dismissDialog()
                            var et_phone_or_email =
                                findViewById<EditText>(ViewIds.et_phone_or_email).text.toString()
                            // Uses the raw field text, not fPhone. countryCode is added to a phone
                            // entry that lacks it.
                            if (!isEmailMode && !et_phone_or_email.startsWith(countryCode)) {
                                // With countryCode "+91", a field holding "9876543210" becomes
                                // "+919876543210". An email entry is sent as typed.
                                et_phone_or_email = countryCode + et_phone_or_email
                            }
                            AppUtils.showProgressDialog(this@SignupActivity, false)
                            val endPoint4: UserEndPoint? = userEndPoint
                            val callSendOtp: Call<ApiResponse>? =
                                endPoint4?.sendOTPLogin(
                                    "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                                    et_phone_or_email,
                                    "LOGIN",
                                    AppHelper.createDeviceInfo()
                                )
                            callSendOtp?.let {
                                SignupCallback(this@SignupActivity).let { callback ->
                                    it.enqueue(
                                        callback
                                    )
                                }
                            }
                        } else if (response.body()?.statusCode == 281) {
                            AppUtils.dismissDialog()
                            this@SignupActivity.fetchMaintenanceData()
                        } else if (!response.body()?.message.isNullOrEmpty()) {
                            AppUtils.dismissDialog()
                            ToastUtils.show(
                                this@SignupActivity,
                                response.body()?.message!!
                            )
                        } else {
                            AppUtils.dismissDialog()
                            ToastUtils.show(
                                this@SignupActivity,
                                this@SignupActivity.getString(R.string.facing_difficulty_rt)
                            )
                        }
                    }
                } else {
                    // Without a body, only HTTP 502 leads to maintenance data, and every other
                    // code shows the generic message.
                    AppUtils.dismissDialog()
                    if (response.code() == 502) {
                        this@SignupActivity.fetchMaintenanceData()
                    } else {
                        ToastUtils.show(
                            this@SignupActivity,
                            this@SignupActivity.getString(R.string.facing_difficulty_rt)
                        )
                    }
                }
            }
        })
    }

    override fun onRestart() {
        super.onRestart()
        Analytics.logEvent("CAN_UserContact", "Create An Account")
    }
}
