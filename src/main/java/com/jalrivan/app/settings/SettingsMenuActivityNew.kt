/*
 * Builds the settings screen. onCreate inflates the data-binding layout, logs an analytics event,
 * calls showNudge and styles the status bar. It then calls init, which sets up the toolbar, loads
 * the stored user, registers the back handler and points every menu row at this activity's
 * onClick. onClick routes by view id to another screen, to a web page chosen by a "webview" extra,
 * to a password check request, or to a logout confirmation. currentUser is read from preferences
 * in init and again in onRestart, so the password row uses the account stored at creation or at
 * the last restart.
 */
package com.jalrivan.app.settings

import app.util3.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.SettingsBindingBase
import app.clicks.PasswordChangeStatusCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.buzz.BuzzDialogDismissListener
import com.jalrivan.app.feedback.FeedbackActivity
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.settings.BlockedAccount.BlockedAccountActivity
import com.jalrivan.app.settings.MutedAccount.MuteAccountActivity
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.settings.broadcast.BroadcastDestinationListActivity
import com.jalrivan.app.settings.languageSettings.LanguageSettingsActivity
import com.jalrivan.app.settings.mutedword.SettingMutedWordActivityNew
import com.jalrivan.app.settings.privacysetting.PrivacySettingsActivity
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.useronboarding.WebviewActivity
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.profile.RetrofitClientFactory
import app.core.AppState
import app.core.BaseActivity
import log.Logger

class SettingsMenuActivityNew : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before init runs; any earlier access throws because it is lateinit.
     */
    lateinit var binding: SettingsBindingBase

    /**
     * Null when nothing is stored under KEY_USER_MODEL; the password row then sends a null value
     * in the request.
     */
    var currentUser: UserAccount? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The generic result is cast to SettingsBindingBase, so the layout's generated binding
        // must be that type or the cast throws at startup.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_setting_menu_new
        ) as SettingsBindingBase

        Analytics.trackEvent("Account_Settings", "Account : Settings")
        showNudge()

        FirebaseAnalytics.getInstance(this)

        applyStatusBarColor(this)
        // Runs after setContentView because it looks up the toolbar and binding views from the
        // inflated layout.
        init()
    }

    override fun onRestart() {
        super.onRestart()
        Analytics.trackEvent("Account_Settings", "Account:Settings")
        // Reloads the stored user whenever the activity returns from being stopped, so a user
        // saved while another screen was in front is picked up.
        currentUser = PrefsHelper.getObject(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        )
    }

    fun init() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Must come before supportActionBar is read, which would otherwise be null; the safe call
        // below still tolerates a missing action bar.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // Blank so the only visible heading is the toolbar_title text set next.
        title = ""
        val text = toolbar.findViewById<TextView>(R.id.toolbar_title)
        text.text = getString(R.string.settings)

        currentUser = PrefsHelper.getObject<UserAccount>(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        )

        (binding.toolbarLayout.root as Toolbar).setNavigationOnClickListener(
            ClickActionDispatcher(this, 9)
        )
        // backPressCallback is a property initialised when the activity is constructed, so it
        // already exists here. Registering it with this activity as owner removes it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        binding.versionText.setText(getString(R.string.version) + "2.3.9")


        // Every row shares this activity as its listener. onClick tells the rows apart by view id,
        // and a row with no matching branch does nothing.
        binding.txtAccountSettings.setOnClickListener(this)
        binding.txtInvite.setOnClickListener(this)
        binding.txtLanguage.setOnClickListener(this)
        binding.txtPrivacySettings.setOnClickListener(this)
        binding.txtPassword.setOnClickListener(this)
        binding.txtBroadcast.setOnClickListener(this)
        binding.txtMutedWordsNew.setOnClickListener(this)
        binding.txtMutedAccount.setOnClickListener(this)
        binding.txtBlockedAccounts.setOnClickListener(this)
        binding.logout.setOnClickListener(this)
        binding.tnc.setOnClickListener(this)
        binding.pp.setOnClickListener(this)
        binding.support.setOnClickListener(this)
        binding.faq.setOnClickListener(this)
        binding.cg.setOnClickListener(this)
        binding.disclaimer.setOnClickListener(this)
        binding.takeDownPolicy.setOnClickListener(this)
        binding.txtFeedback.setOnClickListener(this)
        binding.txtApps.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view yields a null id, which matches no branch, so the tap is ignored.
        val viewId = v?.id

        when (viewId) {
            R.id.txt_account_settings -> {
                // Several rows log this same "onBlocked()-->" text, so the message alone does not
                // show which row was tapped.
                Logger.debug("onBlocked()-->")
                Analytics.trackEvent("Settings_Account", "Account:Settings")
                val i_2 = Intent(this, AccountSettingsActivity::class.java)
                startActivity(i_2)
            }

            R.id.txt_invite -> {
                Analytics.trackEvent("Account_InviteFriends", "Account:Settings")
                Logger.debug("onBlocked()-->")
                val intent = Intent(this, FriendsConnectActivity::class.java)
                // The language row sends the same "SETTING" extra.
                intent.putExtra("SETTING", "Setting")
                startActivity(intent)
            }

            // Opens its screen with no analytics event and no extras.
            R.id.txt_apps -> startActivity(Intent(this, TwitterSettingsActivityNew::class.java))

            R.id.txt_feedback -> {
                val i_2 = Intent(this, FeedbackActivity::class.java)
                startActivity(i_2)
            }

            R.id.txt_language -> {
                Logger.debug("onBlocked()-->")
                val intent = Intent(this, LanguageSettingsActivity::class.java)
                intent.putExtra("SETTING", "Setting")
                startActivity(intent)
            }

            R.id.txt_privacy_settings -> {
                Logger.debug("onBlocked()-->")
                Analytics.trackEvent("Account_Privacy", "Account:Settings")
                val i_2 = Intent(this, PrivacySettingsActivity::class.java)
                startActivity(i_2)
            }

            R.id.txtBroadcast -> {
                val i4 = Intent(this, BroadcastDestinationListActivity::class.java)
                startActivity(i4)
            }

            R.id.txt_password -> {
                Logger.debug("onBlocked()-->")
                Analytics.trackEvent("Account_Password", "Account:Settings")
                // The stored username is the value passed to checkPasswordExists; it is null when
                // no user was loaded.
                val phoneNumber = currentUser?.getUsername()
                // A new client is built on every tap, using the SSL socket factory and trust
                // manager from BitmapSslUtils.
                val call = RetrofitClientFactory
                    .createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                    .create(UserEndPoint::class.java).checkPasswordExists(
                        "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                        phoneNumber
                    )
                // enqueue sends the request asynchronously, and the response goes to
                // PasswordChangeStatusCallback with this activity. The next step of the password
                // flow therefore happens after the response arrives, not here.
                call.enqueue(
                    PasswordChangeStatusCallback(
                        this
                    )
                )
            }

            R.id.txt_muted_words_new -> {
                Logger.debug("onBlocked()-->")
                Analytics.trackEvent("Account_Mwords", "Account:Settings")
                val i4 = Intent(this, SettingMutedWordActivityNew::class.java)
                startActivity(i4)
            }

            R.id.txt_muted_account -> {
                Logger.debug("onMuted()-->")
                Analytics.trackEvent("Account_Muted", "Account:Settings")
                val i_2 = Intent(this, MuteAccountActivity::class.java)
                startActivity(i_2)
            }

            R.id.txt_blocked_accounts -> {
                Analytics.trackEvent("Settings_BlockedAcc", "Account:Settings")
                val i_2 = Intent(this, BlockedAccountActivity::class.java)
                startActivity(i_2)
            }

            R.id.logout -> {
                // Logout is refused while AppState reports the user in a roundtable; only a toast
                // is shown and no dialog opens.
                if (AppState.isInRoundtable) {
                    ToastUtils.show(
                        this,
                        getString(R.string.please_leave_the_roundtable_before_logout)
                    )
                } else {
                    Analytics.trackEvent("Settings_Logout", "Account:Settings")
                    val builder = AlertDialog.Builder(this)
                    val logout_message =
                        resources.getString(R.string.logout_message_new)
                    builder.setMessage(logout_message)
                    // Back or an outside tap closes the dialog the same way Cancel does, without
                    // logging out.
                    builder.setCancelable(true)
                    // Logout is carried out only through this positive button's listener, which is
                    // built with this activity and the code 5.
                    builder.setPositiveButton(
                        getString(R.string.logout),
                        com.beldetro.pro.uikit.ui_components.users.user_details.UserDetailsDialogClickListener(this, 5)
                    )
                    builder.setNegativeButton(getString(R.string.cancel), BuzzDialogDismissListener(6))
                    val alertDialog = builder.create()
                    alertDialog.show()
                }
            }

            R.id.tnc -> {
                Analytics.trackEvent("Settings_TnC", "Account:Settings")
                val intent = Intent(this, WebviewActivity::class.java)
                // From here down, rows differ only in the "webview" key passed to WebviewActivity
                // and in whether they log an event.
                intent.putExtra("webview", "tnc")
                startActivity(intent)
            }

            R.id.pp -> {
                Analytics.trackEvent("Settings_Privacy", "Account:Settings")
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("webview", "privacy")
                startActivity(intent)
            }

            R.id.support -> {
                Analytics.trackEvent("Settings_Support", "Account:Settings")
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("webview", "support")
                startActivity(intent)
            }

            R.id.faq -> {
                Analytics.trackEvent("Settings_FAQ", "Account:Settings")
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("webview", "faq")
                startActivity(intent)
            }

            // The cg, disclaimer and take_down_policy rows log no analytics event.
            R.id.cg -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("webview", "cg")
                startActivity(intent)
            }

            R.id.disclaimer -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("webview", "disclaimer")
                startActivity(intent)
            }

            R.id.take_down_policy -> {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("webview", "takedownpolicy")
                startActivity(intent)
            }
        }

    }

    /**
     * Enabled from the start, so while registered it takes every back press and simply finishes
     * the screen instead of using the default back handling.
     */
    val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The qualified this is needed because a bare this here would be the callback object,
            // not the activity.
            this@SettingsMenuActivityNew.finish()
        }
    }
}
