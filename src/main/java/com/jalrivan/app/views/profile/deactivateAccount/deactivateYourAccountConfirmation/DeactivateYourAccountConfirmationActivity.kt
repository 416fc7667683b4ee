/*
 * Builds the explanatory text shown before account deactivation and turns phrases in it into
 * links. onCreate inflates the layout, reads the stored UserAccount for the toolbar subtitle,
 * creates a UserEndPoint service and hands Continue taps to a ClickDispatcher. It then finds the
 * offsets of the learn-more phrase and of each occurrence of the settings phrase in one string
 * resource. It attaches a click action at each offset and sets the finished text on a TextView
 * that dispatches link taps.
 */
package com.jalrivan.app.views.profile.deactivateAccount.deactivateYourAccountConfirmation

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.settings.ChangePasswordNew.VerifyOldPassword
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.useronboarding.WebviewActivity
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.ProfileEditActivity
import app.core.BaseActivity
import app.util3.AppHelper
import text.setClickableSpan
import app.util.SpecialEffectsUtils
import java.util.regex.Pattern

class DeactivateYourAccountConfirmationActivity : BaseActivity()  {

    @JvmField
    var userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
    @JvmField
    var userEndPoint: UserEndPoint? = null

    companion object {
        const val defaultCode = 0
    }

    /**
     * Each getter calls findViewById on every access, so these properties are usable only after
     * setContentView has run in onCreate.
     */
    private val continueButton: View get() = findViewById(R.id.continueButton)
    private val backImageView: ImageView get() = findViewById(R.id.backImageView)
    private val toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
    private val toolbar_subtitle: TextView get() = findViewById(R.id.toolbar_subtitle)
    private val someMoreInformationSubTextView: TextView get() = findViewById(R.id.someMoreInformationSubTextView)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deactivate_your_account_confirmation)
        // Reads the stored user again at creation, replacing the value loaded when the instance
        // was constructed.
        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
        userEndPoint = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java)

        continueButton.setOnClickListener(ClickDispatcher(this, 19))
        backImageView.setOnClickListener{
            onBackPressed()
        }
        toolbar_title.setText(getString(R.string.deactivate_your_account))
        toolbar_subtitle.setText(userModel?.username)

        //clickable spans
        val spanText = getString(R.string.some_more_information_sub)
        val spannableStringBuilder = SpannableStringBuilder(spanText)

        var learnMore = getString(R.string.learn_more)
        var indicesLearnMore: MutableList<Int> = mutableListOf()
        // Pattern.quote makes the phrase match literally, so characters with regex meaning are not
        // treated as syntax. Only the first match offset is used below, so the resource must
        // contain the phrase at least once or indexing [0] throws.
        Regex(Pattern.quote(learnMore)).findAll(spannableStringBuilder).map { it.range.first }.toCollection(indicesLearnMore)
        setClickableSpan(spannableStringBuilder,getString(R.string.learn_more), {
                val intent = Intent(this, WebviewActivity::class.java)
                intent.putExtra("webview", "faq")
                startActivity(intent)
            }, indicesLearnMore[0] )

        var settings = getString(R.string.settings_)
        var indicesSettings: MutableList<Int> = mutableListOf()

        // The search ignores case, and each later search starts one past the last hit, so every
        // occurrence is collected in ascending order. For text containing the phrase five times
        // the list holds five offsets, which the five spans below use by position.
        var ind = spannableStringBuilder.indexOf(settings,0, true)
        while (ind >= 0) {
            indicesSettings.add(ind)
            ind = spannableStringBuilder.indexOf(getString(R.string.settings_),ind + 1, true )
        }

        // By position, the first occurrence goes back, the second and third open
        // ProfileEditActivity, the fourth opens VerifyOldPassword and the fifth opens
        // SettingsMenuActivityNew. Fewer than five occurrences make the later indexing throw.
        setClickableSpan(spannableStringBuilder, getString(R.string.settings_), {
            onBackPressed()
        }, indicesSettings[0])
        setClickableSpan(spannableStringBuilder, getString(R.string.settings_), {
            val intent = Intent(this, ProfileEditActivity::class.java)
            startActivity(intent)
        }, indicesSettings[1])
        setClickableSpan(spannableStringBuilder, getString(R.string.settings_), {
            val intent = Intent(this, ProfileEditActivity::class.java)
            startActivity(intent)
        }, indicesSettings[2])
        setClickableSpan(spannableStringBuilder, getString(R.string.settings_), {
            val intent = Intent(this, VerifyOldPassword::class.java)
            startActivity(intent)
        }, indicesSettings[3])
        setClickableSpan(spannableStringBuilder, getString(R.string.settings_), {
            val intent = Intent(this, SettingsMenuActivityNew::class.java)
            startActivity(intent)
        }, indicesSettings[4])
        // LinkMovementMethod lets taps on the clickable spans reach their actions; without it the
        // text shows but does not respond to taps.
        someMoreInformationSubTextView.movementMethod = LinkMovementMethod.getInstance()
        someMoreInformationSubTextView.setTextIsSelectable(false)
        someMoreInformationSubTextView.setText(spannableStringBuilder)
    }
}
