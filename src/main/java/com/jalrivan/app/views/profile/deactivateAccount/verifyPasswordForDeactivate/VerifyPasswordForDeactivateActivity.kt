/*
 * The password-check screen that comes before deactivation. onCreate loads the stored user and
 * builds the UserEndPoint service that DeactivatePasswordCallback later uses for the guest login.
 * It also wires the verify, deactivate, back and forgot-password controls to dispatchers.
 * Deactivation is gated by hasPendingRequest: the deactivate button only opens the confirmation
 * dialog once verification has set that flag.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.BitmapSslUtils
import app.core.BaseActivity
import app.util3.AppHelper
import app.util.SpecialEffectsUtils
import kotlin.jvm.internal.Ref
import app.textlinks.PasswordToggleListener

class VerifyPasswordForDeactivateActivity : BaseActivity() {

    /**
     * This is read from KEY_USER_MODEL in onCreate. It is null when nothing is stored there, which
     * leaves the toolbar subtitle empty.
     */
    var user: UserAccount? = null
    /**
     * DeactivatePasswordCallback enqueues the guest login through this field. It is null until
     * onCreate runs.
     */
    var userEndPoint: UserEndPoint? = null
    var showPassword = false
    var isVerifying = false
    /** Set by VerifyPasswordCallback once the password is verified. */
    @JvmField
    var hasPendingRequest = false

    companion object {
        const val NO_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_password_for_deactivate)

        user = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?

        userEndPoint = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java)

        findViewById<TextView>(R.id.verifyTextView).setOnClickListener(ClickActionDispatcher(this, 24))

        // Click listener for the deactivate button
        findViewById<TextView>(R.id.deactivateTextView).setOnClickListener { proceedToDeactivate() }


        // Show/hide password toggle
        val toggleVisibility = findViewById<EditText>(R.id.enterPasswordEditText)

        // The toggle listener works on this BooleanRef. showPassword copies its value back only
        // once, here, before any touch, so later toggles change only passwordShown.
        val passwordShown = Ref.BooleanRef()
        passwordShown.element = showPassword
        toggleVisibility.setOnTouchListener(
            PasswordToggleListener(
                toggleVisibility,
                passwordShown
            )
        )
        showPassword = passwordShown.element

        // Click listeners for the back controls
        findViewById<ImageView>(R.id.backImageView).setOnClickListener(
            ClickDispatcher(
                this,
                20
            )
        )

        findViewById<Button>(R.id.goBackButton).setOnClickListener(
            app.clicks.ClickDispatcher(
                this,
                15
            )
        )


        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.deactivate_your_account)

        findViewById<TextView>(R.id.toolbar_subtitle).text = user?.username

        findViewById<TextView>(R.id.txt_forgot_pwd).setOnClickListener(
            app.feed.ClickDispatcher(
                this,
                20
            )
        )
    }

    /**
     * This calls findViewById on every call; nothing is cached here.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * The deactivate button: once the password is verified, asks to confirm (as the OTP screen's
     * ClickActionDispatcher kind 23 does); Yes deactivates through the kit's ClickDispatcher kind 23.
     */
    fun proceedToDeactivate() {
        // Without verification, the button only shows a toast, and no dialog or request is made.
        if (!hasPendingRequest) {
            com.jalrivan.app.utils.ToastUtils.showToast(this, getString(R.string.deactivate_verify_password))
            return
        }
        val dialog = android.app.Dialog(this)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        // The dialog is not cancelable, so back presses and outside touches do not dismiss it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_updateusername_alert)
        dialog.findViewById<TextView>(R.id.txtQuestion).text = getString(R.string.deactivate_conform_dialog)
        dialog.findViewById<Button>(R.id.btnYes).setOnClickListener(
            com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher(dialog, 23, this))
        dialog.findViewById<Button>(R.id.btnNo).setOnClickListener(alerts.AlertClickDispatcher(dialog, 1))
        dialog.show()
    }
}
