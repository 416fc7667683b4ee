/*
 * Shows a non-cancellable prompt when a visitor tries an action that needs an account, then either
 * opens sign-up or starts a login. The prompt's icon, title and tint are chosen in onCreate from
 * eventType. A login tap classifies the typed text as a phone number, an e-mail address or
 * neither, and sends it on to checkAccountExists or straight to proceedWithLogin. From there
 * control goes to an OTP request, a password or OTP login, or checkMaintenance, depending on the
 * status code that comes back. onCreate must run first, because it builds both endpoints, reads
 * countryCode and binds the views that every later method uses.
 */
package com.jalrivan.app.roundtable.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.jalrivan.app.R
import com.jalrivan.app.api.login.LoginEndPoint
import com.jalrivan.app.api.login.MaintenanceResponse
import com.jalrivan.app.useronboarding.ui.MaintenanceBreakActivity
import com.jalrivan.app.useronboarding.ui.SignupActivity
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.ToastUtils

import app.util.CommonUtils
import app.util5.AppUtils
import app.textlinks.AppUtils as DialCodeUtils
import model.ApiResponse
import app.util3.AppHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.core.AppState

/**
 * eventType picks the prompt text and icon, and a null or unknown value falls to the else branch
 * of onCreate. blockedPopup is only read on a login tap, where true blocks the login just as being
 * in a round table does.
 */
class PreLoginDialog(@JvmField val hostContext: Context, var eventType: String?, private val blockedPopup: Boolean) :
    Dialog(hostContext, R.style.MyCustomTheme1), View.OnClickListener {
    @JvmField var passwordRequired = false
    /**
     * Stays null until onCreate assigns it, and every call goes through ?., so a null endpoint
     * means no request is sent.
     */
    var userEndpoint: UserEndPoint? = null
    var loginEndpoint: LoginEndPoint? = null
    /**
     * Holds the dial code read in onCreate; the phone branches compare against "+91" and strip
     * this value from numbers before sending them.
     */
    var countryCode: String = ""

    /**
     * Each of these getters calls findViewById again on every access, so they return the views
     * only after setContentView has run in onCreate.
     */
    private val iv_icon get() = findViewById<ImageView>(R.id.iv_icon)
    private val txtJoin get() = findViewById<TextView>(R.id.txtJoin)
    private val txtMessage get() = findViewById<TextView>(R.id.txtMessage)
    private val errorMessage get() = findViewById<TextView>(R.id.errorMessage)
    private val et_phone_or_email get() = findViewById<EditText>(R.id.et_phone_or_email)
    private val cancel_dialog get() = findViewById<View>(R.id.cancel_dialog)
    private val btnSignUp get() = findViewById<Button>(R.id.btnSignUp)
    private val btnLogIn get() = findViewById<Button>(R.id.btnLogIn)
    private val rdo_grp_type get() = findViewById<RadioGroup>(R.id.rdo_grp_type)

    override fun onCreate(savedInstanceState: Bundle?) {
        // With the dialog not cancellable, back and outside touches do nothing, so it closes only
        // through dismiss() from the cancel button or after sign-up starts.
        setCancelable(false)
        // The title feature must be requested before any content is set, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_for_prelogin)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Read once per creation; if the dial code changes while the dialog is open, it keeps the
        // old value.
        countryCode = DialCodeUtils.getCountryDialCode(hostContext).toString()

        // Both endpoints come from separate gateway clients built with the same SSL socket factory
        // and trust manager.
        userEndpoint = AppHelper.defaultInstance.createGatewayClient(
            BitmapSslUtils.getSslSocketFactory(),
            BitmapSslUtils.createTrustManager()
        ).create(UserEndPoint::class.java)

        loginEndpoint = AppHelper.defaultInstance.createGatewayClient(
            BitmapSslUtils.getSslSocketFactory(),
            BitmapSslUtils.createTrustManager()
        ).create(LoginEndPoint::class.java)
        // Each branch passes a string resource that showJoinPopup formats into the title. Tint is
        // set only when the last argument is true, which is why the untinted branches pass 0 as
        // the colour.
        when (eventType) {
            "LikePosts" -> showJoinPopup(
                getContext().getString(R.string.liking_posts),
                R.drawable.icon_like, 0, false
            )
            "Profile" -> showJoinPopup(
                getContext().getString(R.string.checking_profile),
                R.drawable.ic_profile_tab_selected, R.color.klgreen, true
            )
            "Comment" -> showJoinPopup(
                getContext().getString(R.string.comment),
                R.drawable.ic_comment_snippet, 0, false
            )
            "CirculateQuote" -> showJoinPopup(
                getContext().getString(R.string.circulate),
                R.drawable.ic_circulate_pink, 0, false
            )
            "Snippet" -> showJoinPopup(
                getContext().getString(R.string.watching_snippets),
                R.drawable.ic_ondemand_video, R.color.klgreen, true
            )
            "CreateRt" -> showJoinPopup(
                getContext().getString(R.string.creating_roundtable),
                R.drawable.roundtable_icon, R.color.klgreen, true
            )
            "CreateSnip-it" -> showJoinPopup(
                getContext().getString(R.string.creating_snip_it),
                R.drawable.icon_snip_it, 0, false
            )
            "SetReminderClick" -> showJoinPopup(
                getContext().getString(R.string.set_reminder),
                R.drawable.ic_stg, R.color.kyellow, true
            )
            "AddButtonLiveRT" -> showJoinPopup(
                getContext().getString(R.string.adding_post),
                R.drawable.ic_attach, 0, false
            )
            "ANSWER_POLL" -> showJoinPopup(
                getContext().getString(R.string.poll),
                R.drawable.ic_poll_icon__1_, 0, false
            )
            "CHECK_OTHER_USER_FOLLOWERS" -> showJoinPopup(
                getContext().getString(R.string.checking_followers),
                R.drawable.ic_profile_tab_selected, 0, false
            )
            "CHECK_OTHER_USER_FOLLOWINGS" -> showJoinPopup(
                getContext().getString(R.string.checking_following),
                R.drawable.ic_profile_tab_selected, 0, false
            )
            "RequestAccessClick" -> showJoinPopup(
                getContext().getString(R.string.request_access),
                R.drawable.roundtable_icon, R.color.kyellow, true
            )
            "ViewInteractiononPost" -> showJoinPopup(
                getContext().getString(R.string.viewing_interactions),
                R.drawable.ic_contacts, 0, false
            )
            "UserFollow" -> showJoinPopup(
                getContext().getString(R.string.follow),
                R.drawable.ic_profile_tab_selected, 0, false
            )
            "RTParticipantList_Follow" -> showJoinPopup(
                getContext().getString(R.string.follow),
                R.drawable.ic_profile_tab_selected, 0, false
            )
            "RTParticipantListMod_Follow" -> showJoinPopup(
                getContext().getString(R.string.follow),
                R.drawable.ic_profile_tab_selected, 0, false
            )
            "ViewLikesonPost" -> showJoinPopup(
                getContext().getString(R.string.viewing_likes),
                R.drawable.ic_liked, 0, false
            )
            "isAnonymoususerJoined" -> showJoinPopup(
                getContext().getString(R.string.watching_complete_roundtable),
                R.drawable.roundtable_icon, R.color.klgreen, true
            )
            "TOWNHALL" -> showJoinPopup(
                getContext().getString(R.string.checking_townhall),
                R.drawable.ic_townhall_icon, R.color.klgreen, true
            )
            "CreatePostOnTH" -> showJoinPopup(
                getContext().getString(R.string.creating_posts_on_townhall),
                R.drawable.ic_townhall_icon, R.color.klgreen, true
            )
            "TimeLine" -> showJoinPopup(
                getContext().getString(R.string.watching_timelines),
                R.drawable.ic_townhall_icon, R.color.klgreen, true
            )
            "DisLike" -> showJoinPopup(
                getContext().getString(R.string.dislike),
                R.drawable.ic_disliked, 0, false
            )
            "RaiseHandClick" -> showJoinPopup(
                getContext().getString(R.string.doing_raise_hand),
                R.drawable.toggle_raise_hand, 0, false
            )
            "Like" -> showJoinPopup(
                getContext().getString(R.string.like),
                R.drawable.ic_liked, 0, false
            )
            "Report" -> showJoinPopup(
                getContext().getString(R.string.report),
                R.drawable.report_icon, 0, false
            )
            "Reply" -> showJoinPopup(
                getContext().getString(R.string.reply),
                R.drawable.ic_you_replied_new, 0, false
            )
            "Yapp" -> showJoinPopup(
                getContext().getString(R.string.yapp),
                R.drawable.yapp_icon, R.color.klgreen, true
            )
            "SearchClick" -> showJoinPopup(
                getContext().getString(R.string.doing_search),
                R.drawable.ic_searchs, 0, false
            )
            "UserUnFollow" -> showJoinPopup(
                getContext().getString(R.string.unfollow),
                R.drawable.ic_profile_tab_selected, 0, false
            )
            "RTParticipantList_UnFollow" -> showJoinPopup(
                getContext().getString(R.string.unfollow),
                R.drawable.ic_profile_tab_selected, 0, false
            )
            "RTParticipantListMod_UnFollow" -> showJoinPopup(
                getContext().getString(R.string.unfollow),
                R.drawable.ic_profile_tab_selected, 0, false
            )
            "NotificationIcon" -> showJoinPopup(
                getContext().getString(R.string.notifications),
                R.drawable.ic_notification, 0, false
            )
            "TYPE_COPY_LINK_TH" -> showJoinPopup(
                getContext().getString(R.string.copy_link_text_share),
                R.drawable.ic_townhall_icon, R.color.klgreen, true
            )
            "TYPE_COPY_LINK_RT" ->showJoinPopup(
                getContext().getString(R.string.copy_link_text_share),
                R.drawable.roundtable_icon, R.color.klgreen, true
            )
            "TYPE_MUTE_ACCOUNT_TH" ->showJoinPopup(
                getContext().getString(R.string.mute_account_menuOther),
                R.drawable.ic_townhall_icon, R.color.klgreen, true
            )
            "MUTE_THIS_CONVERSATION_TH" -> showJoinPopup(
                getContext().getString(R.string.mute_coversation),
                R.drawable.ic_townhall_icon, R.color.klgreen, true
            )
            "TYPE_REPORT_ACCOUNT_TH" -> showJoinPopup(
                getContext().getString(R.string.report),
                R.drawable.report_icon, 0, false
            )
            "TYPE_BLOCK_ACCOUNT_TH" ->showJoinPopup(
                getContext().getString(R.string.block_account_menuOther),
                R.drawable.ic_townhall_icon, R.color.klgreen, true
            )
            "TYPE_FAV_TH" -> showJoinPopup(
                "Save",
                R.drawable.ic_townhall_icon, R.color.klgreen, true
            )
            "NewPost" -> showJoinPopup(
                getContext().getString(R.string.adding_post),
                R.drawable.ic_add_button_green, 0, false
            )
            "AvailableForRegUser" -> {
                // Unlike showJoinPopup, this branch sets the title text directly without the
                // for_action_title format, and always applies the kred tint.
                iv_icon.setImageDrawable(ContextCompat.getDrawable(hostContext, R.drawable.roundtable_icon))
                txtJoin.text = getContext().getString(R.string.available_only_for_registered)
                txtMessage.text = getContext().getString(R.string.join_popup_message)
                ImageViewCompat.setImageTintList(
                    iv_icon,
                    ColorStateList.valueOf(hostContext.resources.getColor(R.color.kred))
                )
            }
            "SendMessageAudienceInteraction" -> showJoinPopup(
                getContext().getString(R.string.sending_post),
                R.drawable.ic_send_msg_btn, 0, false
            )
            "GreenComment" -> showJoinPopup(
                getContext().getString(R.string.comment),
                R.drawable.icon_comment, 0, false
            )
            "isMineClicked" -> {
                // Same layout as the AvailableForRegUser branch, with only the title string
                // changed.
                iv_icon.setImageDrawable(ContextCompat.getDrawable(hostContext, R.drawable.roundtable_icon))
                txtJoin.text = getContext().getString(R.string.login_to_access_mine)
                txtMessage.text = getContext().getString(R.string.join_popup_message)
                ImageViewCompat.setImageTintList(
                    iv_icon,
                    ColorStateList.valueOf(hostContext.resources.getColor(R.color.kred))
                )
            }
            "401ErrorCode" -> {
                // Only this branch hides the icon, and it leaves the tint untouched.
                iv_icon.visibility = View.GONE
                txtJoin.text =
                    getContext().getString(R.string.hope_you_are_enjoying_kindly_sign_up)
                txtMessage.text = getContext().getString(R.string.join_popup_message)
            }
            else -> showJoinPopup(
                getContext().getString(R.string.adding_post),
                R.drawable.ic_add_button_green, 0, false
            )
        }
        // The watcher gets this dialog, and the three click listeners all route into onClick
        // below.
        et_phone_or_email.addTextChangedListener(LoginInputWatcher(this))
        cancel_dialog.setOnClickListener(this)
        btnSignUp.setOnClickListener(this)
        btnLogIn.setOnClickListener(this)
    }

    /**
     * Fills the icon and both text views, with message inserted as the argument of the
     * for_action_title string. colorId is resolved only when needTint is true, so callers must
     * pass a real colour resource in that case; resolving 0 would throw a resource-not-found
     * error.
     */
    fun showJoinPopup(
        message: String,
        imgId: Int,
        colorId: Int,
        needTint: Boolean
    ) {
        iv_icon.setImageDrawable(ContextCompat.getDrawable(hostContext, imgId))
        txtJoin.text = hostContext.resources.getString(R.string.for_action_title, message)
        txtMessage.text = getContext().getString(R.string.join_popup_message)
        if (needTint) {
            ImageViewCompat.setImageTintList(
                iv_icon,
                ColorStateList.valueOf(hostContext.resources.getColor(colorId))
            )
        }
    }

    /**
     * Dispatches by view id. A null view or an unknown id falls through the when and does nothing.
     */
    override fun onClick(src: View?) {
        when (src?.id) {
            R.id.cancel_dialog -> dismiss()
            R.id.btnSignUp -> {
                // While in a round table, sign-up is refused with a toast. The dialog stays open,
                // so the user can still cancel.
                if (AppState.isInRoundTable) {
                    ToastUtils.showToastWithFlag(
                        getContext(),
                        getContext().getString(R.string.please_leave_the_round_table_before_login),
                        true
                    )
                } else {
                    // The dialog closes only after the activity has been started from hostContext.
                    hostContext.startActivity(Intent(hostContext, SignupActivity::class.java))
                    dismiss()
                }
            }
            R.id.btnLogIn -> {
                // blockedPopup gives the same toast text as being in a round table, and neither
                // case clears the input or the error view.
                if (blockedPopup || AppState.isInRoundTable) {
                    ToastUtils.showToastWithFlag(
                        hostContext,
                        getContext().getString(R.string.please_leave_the_round_table_before_login),
                        false
                    )
                } else {
                    // Reset before each attempt so that a value from an earlier 252 response
                    // doesn't carry over to this input.
                    passwordRequired = false
                    val loginInput = et_phone_or_email.text.toString().trim()
                    // Blank or whitespace-only input is ignored without any error message.
                    if (loginInput.isNotEmpty()) {
                        // The phone pattern is tried before the e-mail pattern. Text that matches
                        // neither, such as a username, skips the existence check and goes straight
                        // to proceedWithLogin.
                        if (Patterns.PHONE.matcher(loginInput.trim()).matches()) {
                            // Phone login is only accepted for the "+91" dial code
                            if (countryCode == "+91") {
                                var loginInputWithoutCountryCode = loginInput
                                // replace removes every occurrence of the dial code, not only a
                                // leading one, so "+919876543210" and "9876543210" both end up as
                                // "9876543210".
                                if (loginInputWithoutCountryCode.contains(
                                        countryCode,
                                        false
                                    )
                                ) {
                                    loginInputWithoutCountryCode = loginInputWithoutCountryCode.replace(
                                        countryCode,
                                        ""
                                    )
                                }
                                // Phone input is accepted only when the remaining text is exactly
                                // 10 characters, starts with a digit, and digitToInt of that
                                // first character is at least 6. For example, "+919876543217"
                                // becomes "9876543217", which starts with 9 and is sent on as
                                // "+919876543217", while "5876543212" starts with 5 and gets the
                                // valid_ph_no error. Length counts characters, so spaces or dashes
                                // that Patterns.PHONE allows count toward the 10.
                                if (loginInputWithoutCountryCode.length == 10 &&
                                    loginInputWithoutCountryCode.first()
                                        .isDigit()
                                ) {
                                    // The isDigit check just above ensures digitToInt receives a
                                    // digit character here.
                                    val lastChar = loginInputWithoutCountryCode.first()
                                    if (lastChar.digitToInt() >= 6) {
                                        // The number is rebuilt with the dial code in front, so
                                        // checkAccountExists always receives the "+91" form on
                                        // this path.
                                        checkAccountExists(
                                            countryCode + loginInputWithoutCountryCode,
                                            ""
                                        )
                                    } else {
                                        // Both invalid-number branches fill the same error view,
                                        // and nothing here hides it again on a later valid
                                        // attempt.
                                        errorMessage.text =
                                            hostContext.resources.getString(R.string.valid_ph_no)
                                        errorMessage.visibility = View.VISIBLE
                                    }
                                } else {
                                    errorMessage.text =
                                        hostContext.resources.getString(R.string.valid_ph_no)
                                    errorMessage.visibility = View.VISIBLE
                                }
                            } else {
                                // Any other dial code ends the attempt with a toast, and no
                                // request is sent.
                                ToastUtils.showToast(
                                    hostContext,
                                    hostContext.resources.getString(R.string.cannot_login_outside_india)
                                )
                            }
                        } else if (Patterns.EMAIL_ADDRESS.matcher(loginInput.trim())
                                .matches()
                        ) {
                            // E-mail input is passed with an empty phone argument, and
                            // checkAccountExists relies on that empty phone to choose the e-mail
                            // OTP path.
                            checkAccountExists("", loginInput)
                        } else {
                            proceedWithLogin(loginInput)
                        }
                    }
                }
            }
        }
    }

    /**
     * Callers pass exactly one non-empty argument. Shows a progress dialog, then branches on the
     * body's statusCode. When there is no body, it branches on the HTTP code instead, where 502
     * triggers the maintenance check.
     */
    fun checkAccountExists(loginInputPhone: String, loginInputEmail: String) {
        AppUtils.showProgressDialog(hostContext, false)
        val checkPhoneEmailResponseCall =
            userEndpoint?.checkPhoneEmailExists(
                "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                loginInputPhone,
                loginInputEmail
            )
        checkPhoneEmailResponseCall?.enqueue(object :
            Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                // Retrofit leaves the body null for non-2xx responses or an empty body, which
                // sends control to the raw-code branch below.
                val checkPhoneEmailResponse = response.body()
                if (checkPhoneEmailResponse != null) {
                    val responseStatus = checkPhoneEmailResponse.statusCode
                    if (responseStatus == 200) {
                        // Account exists: request an OTP by e-mail or by phone
                        AppUtils.dismissDialog()
                        // On the e-mail path loginInputPhone is empty, so this stays empty and
                        // selects sendOtpToEmail. For "+919876543210" it gives "9876543210", which
                        // is sent with countryCode "+91".
                        val loginInputWithoutCountryCode =
                            loginInputPhone.replace(countryCode, "")
                        val otpCall =
                            if (loginInputWithoutCountryCode.isEmpty()) {
                                userEndpoint?.let { UserEndPoint.OtpSender.sendOtpToEmail(it, loginInputEmail) }
                            } else {
                                userEndpoint?.let {
                                    UserEndPoint.OtpSender.sendOtpToPhone(
                                        it, loginInputWithoutCountryCode, countryCode
                                    )
                                }
                            }

                        // The callback receives this dialog together with the stripped phone and
                        // the e-mail, only one of which is non-empty.
                        otpCall?.enqueue(
                            OtpSendCallback(
                                this@PreLoginDialog,
                                loginInputWithoutCountryCode,
                                loginInputEmail
                            )
                        )
                    } else if (responseStatus == 252) {
                        // Account is protected by a password
                        if (loginInputPhone.isEmpty()) {
                            // The e-mail path leaves passwordRequired false and sends the address
                            // itself.
                            proceedWithLogin(loginInputEmail)
                        } else {
                            passwordRequired = true
                            // passwordRequired is set before the call, and the full number with
                            // its dial code is sent, not the stripped form.
                            proceedWithLogin(loginInputPhone)
                        }
                    } else if (responseStatus == 281) {
                        // 281 goes straight to the maintenance check. The 252 branch does not
                        // dismiss the progress dialog here.
                        AppUtils.dismissDialog()
                        // checkMaintenance runs its own request and shows no progress dialog of
                        // its own.
                        checkMaintenance()
                    } else if (checkPhoneEmailResponse.message.isNotEmpty()) {
                        AppUtils.dismissDialog()
                        ToastUtils.showToast(hostContext, checkPhoneEmailResponse.message)
                    } else {
                        AppUtils.dismissDialog()
                        ToastUtils.showToast(
                            hostContext,
                            hostContext.resources.getString(R.string.facing_difficulty_rt)
                        )
                    }
                } else {
                    AppUtils.dismissDialog()
                    // A 502 is the only HTTP code treated as possible maintenance; every other
                    // code gets the generic toast.
                    val rawCode = response.code()
                    if (rawCode == 502) {
                        checkMaintenance()
                    } else {
                        ToastUtils.showToast(
                            hostContext,
                            hostContext.resources.getString(R.string.facing_difficulty_rt)
                        )
                    }
                }
            }

            // Network or parsing failure.
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                // The progress dialog is dismissed before the toast, matching every response
                // branch except 252.
                AppUtils.dismissDialog()
                ToastUtils.showToast(
                    hostContext,
                    hostContext.resources.getString(R.string.difficulty_acccount_api)
                )
            }
        })
    }

    /**
     * Fetches maintenance data and, when its status is 200, opens MaintenanceBreakActivity with
     * that data under the "data" extra. Any other status shows a toast.
     */
    fun checkMaintenance() {
        val getMaintananceData = loginEndpoint?.getMaintananceData()
        getMaintananceData?.enqueue(object : Callback<MaintenanceResponse> {
            override fun onResponse(
                call: Call<MaintenanceResponse>,
                response: Response<MaintenanceResponse>
            ) {
                // Only 2xx responses are parsed here; error responses show the raw error body text
                // instead.
                if (response.isSuccessful) {
                    val maintenanceResponse = response.body()
                    if (maintenanceResponse != null) {
                        // Any exception from building or starting the intent is caught and
                        // ignored, so the user sees nothing.
                        try {
                            if (maintenanceResponse.status == 200) {
                                val intent = Intent(
                                    hostContext,
                                    MaintenanceBreakActivity::class.java
                                )
                                intent.putExtra(
                                    "data", maintenanceResponse.data
                                )
                                hostContext.startActivity(intent)
                            } else {
                                ToastUtils.showToastWithFlag(
                                    hostContext,
                                    hostContext.resources.getString(R.string.facing_difficulty_msg),
                                    true
                                )
                            }
                        } catch (ex: Exception) {
                        }
                    }
                } else {
                    // Reading errorBody can throw an I/O error, and the try catches that.
                    try {
                        ToastUtils.showToastWithFlag(
                            hostContext,
                            response.errorBody()?.string(),
                            true
                        )
                    } catch (ex: Exception) {
                    }
                }
            }

            override fun onFailure(call: Call<MaintenanceResponse>, t: Throwable?) {
                // The toast shows the throwable's message, which may be null.
                ToastUtils.showToastWithFlag(hostContext, t?.message, true)
            }
        })
    }

    /**
     * Reads which radio button in rdo_grp_type is checked and expects one to be checked, since the
     * button is looked up by that id. The password choice checks for a password before going on.
     * Every other choice requests an OTP login directly with "LOGIN" and the device info.
     */
    fun proceedWithLogin(loginInput: String) {
        val selectedId = rdo_grp_type.checkedRadioButtonId
        val radioButton = findViewById<RadioButton>(selectedId)
        val id = radioButton.id
        if (id == R.id.rdo_password) {
            // Only the password branch shows a progress dialog here; after a 252 this is a second
            // call on top of the one checkAccountExists left open.
            AppUtils.showProgressDialog(hostContext, false)
            val checkPasswordResponseCall =
                userEndpoint?.checkPasswordExists(
                    "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                    loginInput
                )
            // PasswordCheckCallback gets this dialog and the same input string that was sent in
            // the request.
            checkPasswordResponseCall?.enqueue(PasswordCheckCallback(this, loginInput))
        } else {
            val loginResponseCall = userEndpoint?.sendOTPLogin(
                "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                loginInput,
                "LOGIN",
                AppHelper.createDeviceInfo()
            )
            // The OTP branch shows no progress dialog, and LoginResponseCallback receives only
            // this dialog.
            loginResponseCall?.enqueue(LoginResponseCallback(this))
        }
    }

}
