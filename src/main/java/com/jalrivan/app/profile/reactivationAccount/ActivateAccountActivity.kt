/*
 * Sets up the account reactivation screen. onCreate builds the user endpoint, loads the stored
 * user model, then wires the back and reactivate buttons. The two fields are therefore filled
 * before either button can be clicked. The reactivate button hands this activity and the code 12
 * to MultiTargetClickListener.
 */
package com.jalrivan.app.profile.reactivationAccount

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.core.BaseActivity
import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import com.beldetro.pro.uikit.ui_components.chats.MultiTargetClickListener
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper

/**
 * Confirms the reactivation of a deactivated account: the button sends the reactivate request
 * (MultiTargetClickListener, action 12), and ReactivationCallback opens the dashboard or shows the
 * server's message in errorMessage.
 */
class ActivateAccountActivity : BaseActivity() {
    /**
     * Nullable and public. The field is set in onCreate, so any reader outside the activity must
     * run after onCreate.
     */
    var userEndPoint: UserEndPoint? = null
    var userModel: UserAccount? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activate_account)
        userEndPoint = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java)
        // This reads the account stored under KEY_USER_MODEL. It may be null when nothing was
        // stored.
        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        findViewById<ImageView>(R.id.backImageView).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.reactivateButton).setOnClickListener(MultiTargetClickListener(this, 12))
    }

    /**
     * This looks the view up on every call; nothing is kept between calls.
     */
    fun findCachedView(id: Int): View? = findViewById(id)
}
