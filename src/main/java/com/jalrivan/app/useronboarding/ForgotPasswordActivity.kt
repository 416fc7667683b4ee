/*
 * Runs the forgot-password screen: the user types an email or phone number, onClick normalizes it,
 * checkAccountExists asks UserEndPoint whether an account exists, and on code 252 sendOtp asks the
 * presenter to send a verification code by email or phone. onCreate must run first, since it fills
 * countryCode, loadingIndicator and presenter (through the OnboardingPresenter constructor), which
 * the click and callback paths all read. The language button opens a language card. Picking a new
 * language sends display_language with the stored access token, and dispatchTouchEvent closes the
 * card on a touch outside it. The terms and privacy labels open their pages through the presenter.
 */
package com.jalrivan.app.useronboarding

import android.graphics.Rect
import android.os.Bundle
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.wang.avi.AVLoadingIndicatorView
import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import app.util5.AppUtils
import app.textlinks.AppUtils as CountryCodeUtils
import app.locale.LocaleHelper
import app.locale.LanguageAdapter
import app.locale.LanguageSelectListener
import app.friends.ForgotPasswordResponseCallback
import app.friends.ForgotPasswordErrorCallback
import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView
import app.core.BaseActivity
import app.core.BasePresenter
import model.ApiResponse
import com.jalrivan.app.utils.AlertUtils as MessageUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordActivity : BaseActivity(), OnboardingView, View.OnClickListener {
    /**
     * Filled by setPresenter when onCreate constructs the presenter; sendOtp uses it with !!, so
     * it must be set before a continue click can reach the OTP request.
     */
    var presenter: OnboardingPresenter? = null
    private var loadingIndicator: AVLoadingIndicatorView? = null
    private var userEndPoint: UserEndPoint? = null
    /**
     * Hold the values read by the last continue click; phoneNumber ends up as the dial code
     * followed by the local digits.
     */
    private var phoneNumber: String = ""
    private var email: String = ""
    /**
     * Device dial code read once in onCreate; onClick both strips it from the typed number and
     * prepends it to the normalized one.
     */
    private var countryCode:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kactivity_fpassword)
        countryCode = CountryCodeUtils.getCountryDialCode(this)
        // the presenter registers itself through setPresenter
        OnboardingPresenter(this)

        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        myToolbar?.setNavigationOnClickListener {
            super.onBackPressed()
        }
        val tvTnc = findViewById<TextView>(R.id.tnc1)
        tvTnc.setOnClickListener {
            // The second argument is the page path and the third the title for openWebLinks; the
            // privacy link below follows the same pattern.
            presenter?.openWebLinks(it,"tnc","Terms & Conditions")
        }
        val tvPp = findViewById<TextView>(R.id.pp)
        tvPp.setOnClickListener {
            presenter?.openWebLinks(it,"privacy-policy","Privacy Policy")
        }

        loadingIndicator = findViewById(R.id.progress_bar)
        findViewById<Button>(R.id.btn_continue).setOnClickListener(this)
        findViewById<TextView>(R.id.usePhoneMobile).setOnClickListener(this)
        findViewById<TextView>(R.id.useEmailMobile).setOnClickListener(this)

        // The language list and its adapter are built only when a persisted language exists; when
        // it is null, the button below still shows the card, but nothing here gives the
        // RecyclerView an adapter.
        val lang = LocaleHelper.getPersistedLanguage(this)
        if (lang != null) {
            findViewById<MaterialButton>(R.id.language).text = lang
            val languagesList = LocaleHelper.buildLanguageList(lang)
            findViewById<RecyclerView>(R.id.languages_view).adapter = LanguageAdapter(languageListener, languagesList)
        }

        findViewById<MaterialButton>(R.id.language).setOnClickListener {
            findViewById<CardView>(R.id.languages_card_view).visibility = View.VISIBLE
        }

    }
    /**
     * Initialized as a property during construction, so it already exists when onCreate hands it
     * to LanguageAdapter.
     */
    private val languageListener: LanguageSelectListener = object : LanguageSelectListener {
        override fun onLanguageSelected(data: String) {
            var languageTitle: String
            findViewById<CardView>(R.id.languages_card_view).visibility = View.GONE
            // contains is a substring test on the persisted value, so choosing the language
            // already in use only closes the card and sends no request; the !! relies on a
            // persisted language, which onCreate checked before installing this listener.
            if (!LocaleHelper.getPersistedLanguage(this@ForgotPasswordActivity)!!.contains(data)) {
                // The request carries the code from getLanguageCode rather than the displayed
                // name, while the callback below receives both.
                languageTitle = LocaleHelper.getLanguageCode(data, true)
                AppUtils.showProgressDialog(this@ForgotPasswordActivity, false)
                val userEndPoint = SpecialEffectsUtils.createServiceWith(
                    AppHelper.defaultInstance,
                    BitmapSslUtils.getSslSocketFactory(),
                    UserEndPoint::class.java
                ) as UserEndPoint?
                val jsonObject = JsonObject()
                jsonObject.addProperty("display_language", languageTitle)
                val userCall = userEndPoint?.updateAnonymousProfileLanguage(
                    PrefsHelper.getString(
                        "ACCESS_TOKEN"
                    ), jsonObject
                )
                // The response is handled by ForgotPasswordResponseCallback with the activity, the
                // chosen name and its code; the progress dialog shown above is not dismissed in
                // this class.
                userCall?.enqueue(ForgotPasswordResponseCallback(this@ForgotPasswordActivity, data, languageTitle))
            }
        }
    }
    /**
     * Both sides use screen coordinates: getGlobalVisibleRect gives the card's on-screen bounds
     * and rawX/rawY give the touch's screen position.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val outRect = Rect()
        findViewById<View>(R.id.languages_card_view).getGlobalVisibleRect(outRect)
        if (findViewById<View>(R.id.languages_card_view).visibility == View.VISIBLE && ev != null && !outRect.contains(
                ev.rawX.toInt(),
                ev.rawY.toInt()
            )
        ) {
            findViewById<View>(R.id.languages_card_view).visibility = View.GONE
            // Returning true consumes the event, so the touch that closes the card is not passed
            // on to the view under it.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Called after code 252; endUrl selects the email or phone OTP route, byEmail tells the
     * presenter and ForgotPasswordErrorCallback which kind enteredText is, and the literal
     * "password" is passed along with them.
     */
    fun sendOtp(
        endUrl: String,
        enteredText: String,
        byEmail:Boolean
    ) {
        presenter!!.requestVerificationCode(ForgotPasswordErrorCallback(this, enteredText, byEmail),
            this,
            enteredText,
            byEmail,
            "password",
            endUrl)
    }
    /**
     * onClick passes exactly one non-empty argument: ("", email) for email or (normalized phone,
     * "") for phone. The email parameter shadows the field of the same name, so the callback below
     * tests the value passed in.
     */
    fun checkAccountExists(sendTo: String, email: String) {
        AppUtils.showProgressDialog(this, false)

        val userEndPoint = SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            UserEndPoint::class.java
        ) as UserEndPoint?

        this.userEndPoint = userEndPoint
        val userCall =
            userEndPoint?.checkPhoneEmailExists("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                sendTo, email)
        // Retrofit calls onFailure for transport errors such as no network; this closes the dialog
        // and shows the generic difficulty message.
        userCall?.enqueue(object : Callback<ApiResponse> {
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                AppUtils.dismissDialog()
                ToastUtils.showToast(
                    this@ForgotPasswordActivity,
                    getString(R.string.difficulty_acccount_api)
                )
            }

            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                // Retrofit gives a null body for non-2xx responses, so server error statuses take
                // the outer else branch.
                val body = response.body()
                if (body != null) {
                    // 252: send the OTP to the entered email or phone
                    if (body.code == 252) {
                        // On 252 this method leaves the progress dialog showing. A non-empty email
                        // selects the email route; otherwise sendTo goes to the phone route.
                        if (email.length > 0) {
                            sendOtp("user/send-otp-email/", email, true)
                        } else {
                            sendOtp("user/send-otp-phone/", sendTo, false)
                        }
                    } else {
                        // A non-252 code with an empty message shows the generic error, and the
                        // dialog is hidden either way.
                        AppUtils.dismissDialog()
                        // The server's message text is not displayed; being non-empty only selects
                        // the not-registered string.
                        if (body.message.length > 0) {
                            ToastUtils.showToast(
                                this@ForgotPasswordActivity,
                                getString(R.string.not_registerd_kindly_login)
                            )
                        } else {
                            ToastUtils.showToast(
                                this@ForgotPasswordActivity,
                                getString(R.string.difficulty_acccount_api)
                            )
                        }
                    }
                } else {
                    if (body is ApiResponse) {
                        if (body.code == 281 || body.code == 502) {
                            fetchMaintenanceData()
                        }else{
                            AppUtils.dismissDialog()
                            ToastUtils.showToast(
                                this@ForgotPasswordActivity,
                                getString(R.string.difficulty_acccount_api)
                            )
                        }
                    } else {
                        AppUtils.dismissDialog()
                        ToastUtils.showToast(
                            this@ForgotPasswordActivity,
                            getString(R.string.difficulty_acccount_api)
                        )
                    }

                }
            }

        })

    }
    /**
     * The clicked view is matched by comparing it with findViewById results, which works because
     * each id resolves to the same view instance; view must be non-null because of the !!.
     */
    override fun onClick(view: View?) {
        when (view!!) {
            findViewById<Button>(R.id.btn_continue) -> {
                // trim() runs before replace, and replace removes every occurrence of countryCode,
                // so a number typed with its dial code does not get it twice when it is prepended
                // below.
                phoneNumber = findViewById<TextInputEditText>(R.id.phoneNewet).text?.trim().toString().replace(countryCode, "")
                email = findViewById<TextInputEditText>(R.id.emailNewet).text?.trim().toString()
                println(phoneNumber)
                // A non-empty email wins even if a phone number was also typed; an email that
                // fails EMAIL_ADDRESS ends the click with no request and no message.
                if (email.length>0) {
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        checkAccountExists("", email)
                    }
                } else {
                    if (phoneNumber.length>0) {
                        // A phone string that fails Patterns.PHONE likewise ends the click with no
                        // request.
                        if (Patterns.PHONE.matcher(phoneNumber).matches()) {
                            // With ten local digits: "09876543210" (11 chars, leading 0) becomes
                            // countryCode+"9876543210"; "919876543210" (12 chars, leading 91) also
                            // becomes countryCode+"9876543210"; "9876543210" (10 chars) is only
                            // prefixed. The length>10 guard keeps a leading 0 or 91 on numbers of
                            // ten characters or fewer.
                            phoneNumber = if (phoneNumber.startsWith("0")&&phoneNumber.length>10) {
                                countryCode+phoneNumber.substring(1)
                            } else if (phoneNumber.startsWith("91")&&phoneNumber.length>10) {
                                countryCode+phoneNumber.substring(2)
                            } else {
                                countryCode + phoneNumber
                            }
                            checkAccountExists(phoneNumber, "")
                        }
                    } else {
                        // Reached only when both the email and phone fields are empty after
                        // trimming.
                        MessageUtils.showMessage(this@ForgotPasswordActivity,getString(R.string.please_enter_your_email_id_or_phone_number))
                    }
                }
            }
            // The two toggles mirror each other: each shows the input layout it switches to,
            // clears that field's text, hides the other layout and swaps which toggle label is
            // visible.
            findViewById<TextView>(R.id.usePhoneMobile) -> {
                findViewById<TextView>(R.id.usePhoneMobile).visibility = View.GONE
                findViewById<TextView>(R.id.useEmailMobile).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.fpemail).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.emailNewet).text?.clear()
                findViewById<TextInputLayout>(R.id.fpphone).visibility = View.GONE
            }
            findViewById<TextView>(R.id.useEmailMobile) -> {
                findViewById<TextView>(R.id.useEmailMobile).visibility = View.GONE
                findViewById<TextView>(R.id.usePhoneMobile).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.fpemail).visibility = View.GONE
                findViewById<TextInputEditText>(R.id.phoneNewet).text?.clear()
                findViewById<TextInputLayout>(R.id.fpphone).visibility = View.VISIBLE
            }
        }
    }

    /**
     * loadingIndicator is assigned in onCreate, so presenter calls must come after it; the view is
     * made visible before smoothToShow and set to gone before smoothToHide.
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

    /**
     * The cast throws ClassCastException for any BasePresenter other than an OnboardingPresenter.
     */
    override fun setPresenter(basePresenter: BasePresenter) {
        presenter = basePresenter as OnboardingPresenter
    }

    companion object {
        /** The back arrow (the round-table click dispatcher's kind 11): leaves the screen, as the toolbar's arrow does. */
        @JvmStatic
        fun handleBack(activity: ForgotPasswordActivity) = activity.onBackPressedDispatcher.onBackPressed()
    }
}
