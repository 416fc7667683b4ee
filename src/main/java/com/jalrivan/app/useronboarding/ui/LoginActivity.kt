/*
 * Runs the login screen. onCreate wires the views and builds the UserEndPoint service. The login
 * button passes the entered text to submitLogin, which starts one of two requests depending on the
 * checked radio button and enqueues it with a callback class that receives this activity. A
 * language card lets the user pick a display language, and a pick that differs from the stored one
 * is sent to the server. dispatchTouchEvent closes the card when a touch lands outside it.
 * onCreate must run before submitLogin, because the request reads userEndPoint, which is set
 * there.
 */
package com.jalrivan.app.useronboarding.ui

import androidx.core.content.ContextCompat

import model.ApiResponse

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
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
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.setClickableText
import retrofit2.Call
import app.util3.Analytics

class LoginActivity : BaseActivity() {
    /**
     * Set once in onCreate by casting the created service. While it is null, submitLogin enqueues
     * no request.
     */
    var userEndPoint: UserEndPoint? = null
    var isEmailMode = false
    var isLoading = false
    /**
     * Filled in onCreate from TextLinks.getCountryDialCode and empty before that.
     */
    var countryCode: String = ""

    /**
     * Hides the language card on every pick, then acts only when the picked name differs from the
     * stored one. The compare is case-sensitive, and a null stored language counts as different.
     */
    private inner class LoginLanguageListener : LanguageSelectListener {
        override fun onLanguageSelected(language: String) {
            val view: CardView = findViewById(ViewIds.languages_card_view)
            view.visibility = View.GONE

            if (!LocaleHelper.getPersistedLanguage(this@LoginActivity).equals(language, false)) {

                // The converted code, not the display name, goes into the display_language
                // property.
                val code: String = LocaleHelper.getLanguageCode(language, true)

                AppUtils.showProgressDialog(this@LoginActivity, false)
                val endpoint: UserEndPoint? = SpecialEffectsUtils.createServiceWith(
                    AppHelper.defaultInstance,
                    BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java
                ) as UserEndPoint?
                val deviceObj = JsonObject()
                deviceObj.addProperty("display_language", code)

                // The request and the callback are each created only when the step before
                // succeeded, so a null endpoint leaves nothing enqueued.
                var callUpdateSetting: Call<ApiResponse>? = null
                if (endpoint != null) {
                    callUpdateSetting = endpoint.updateAnonymousProfileLanguage(
                        PrefsHelper.getString("ACCESS_TOKEN"), deviceObj
                    )
                }
                var callback: LoginLanguageCallback? = null
                if (callUpdateSetting != null) {
                    callback = LoginLanguageCallback(this@LoginActivity, language, code)
                }
                callback?.let { callUpdateSetting?.enqueue(it) }
            }
        }
    }

    private val languageListener = LoginLanguageListener()
    /**
     * While the card is visible, a touch whose raw point lies outside the card's global visible
     * rectangle hides the card and returns true, so the touch never reaches the views below. For
     * example, tapping the login button with the card open only closes the card. A null event, or
     * a touch inside the card, goes to normal dispatch.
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
        setContentView(com.jalrivan.app.R.layout.kactivity_login)


        // Logged here and again in onRestart, so both a fresh start and a return to this screen
        // are counted.
        Analytics.logEvent("Login_Enter", "Login Button")

        countryCode = TextLinks.getCountryDialCode(this)

        userEndPoint = SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java
        ) as UserEndPoint?

        findViewById<Button>(ViewIds.btn_login).isEnabled = false
        // The login button starts disabled and dimmed to 65% opacity.
        findViewById<Button>(ViewIds.btn_login).alpha = 0.65f

        findViewById<EditText>(ViewIds.et_phone_or_email).addTextChangedListener(
            LoginTextWatcher(
                this
            )
        )


        // resourcesString is the part of the view's existing text that setClickableText turns into
        // a white link running OpenSignupAction.
        val createAnAccount = findViewById<TextView>(ViewIds.txt_create_acc)
        val resourcesString = getString(com.jalrivan.app.R.string.create_an_account_)
        val fullText = findViewById<TextView>(ViewIds.txt_create_acc).text.toString()
        setClickableText(
            createAnAccount,
            resourcesString,
            fullText,
            ContextCompat.getColor(
                this,
                com.jalrivan.app.R.color.white
            ),
            OpenSignupAction(this)
        )

        // The field is read at click time, untrimmed, and passed straight to submitLogin.
        findViewById<Button>(ViewIds.btn_login).setOnClickListener(
            { submitLogin(findViewById<EditText>(ViewIds.et_phone_or_email).text.toString()) }
        )

        val privacy: TextView = findViewById<TextView>(ViewIds.txt_privacy_policy)
        TextLinks.applyPolicyLinks(this, privacy)

        val supportLink: TextView = findViewById<TextView>(ViewIds.reach_us_at)
        TextLinks.applySupportLink(this, supportLink)

        // The label and the language list are set only when a stored language exists; otherwise
        // the list gets no adapter.
        var persistedLang = LocaleHelper.getPersistedLanguage(this)
        if (persistedLang != null) {
            findViewById<MaterialButton>(ViewIds.language).text = persistedLang

            val languages = LocaleHelper.buildLanguageList(persistedLang)
            findViewById<RecyclerView>(ViewIds.languages_view).adapter =
                LanguageAdapter(languageListener, languages)
        }

        findViewById<MaterialButton>(ViewIds.language).setOnClickListener(
            ClickActionDispatcher(
                this,
                17
            )
        )
    }

    /**
     * The password option calls checkPasswordExists and hands the reply to LoginResponseCallback
     * with the entered value. Any other option calls sendOTPLogin with purpose LOGIN and AppHelper
     * device info, answered by LoginUserCheckCallback. Both paths show the progress dialog first.
     */
    fun submitLogin(Phone: String) {
        var emailOrPhone = Phone
        val radioGroup = findViewById<RadioGroup>(R.id.rdo_grp_type)
        val selectedId = radioGroup.checkedRadioButtonId
        if (findViewById<RadioButton>(selectedId).id == ViewIds.rdo_password) {
            var callGenerateOtp: Call<ApiResponse>? = null
            AppUtils.showProgressDialog(this, false)
            val endPoint = userEndPoint
            if (endPoint != null) {
                callGenerateOtp = endPoint.checkPasswordExists(
                    "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                    emailOrPhone
                )
            }
            var callback: LoginResponseCallback? = null
            if (callGenerateOtp != null) {
                callback = LoginResponseCallback(this, emailOrPhone)
            }
            callback?.let { callGenerateOtp?.enqueue(it) }
        } else {
            AppUtils.showProgressDialog(this, false)
            val endPoint2: UserEndPoint? = userEndPoint
            val callSendOtp: Call<ApiResponse>? =
                endPoint2?.sendOTPLogin(
                    "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                    emailOrPhone,
                    "LOGIN",
                    AppHelper.createDeviceInfo()
                )
            // The callback is created and enqueued only when the call exists.
            callSendOtp?.let { call -> LoginUserCheckCallback(this).let { call.enqueue(it) } }
        }

    }

    override fun onRestart() {
        super.onRestart()
        Analytics.logEvent("Login_Enter", "Login Button")
    }
}
