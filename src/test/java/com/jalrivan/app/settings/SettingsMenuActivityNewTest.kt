package com.jalrivan.app.settings

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.settings.mutedword.SettingMutedWordActivityNew
import com.jalrivan.app.useronboarding.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 153: settings menu: each row opens its screen, the policy rows open the web view, logout asks first. */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuActivityNewTest {
    @Test
    fun rowsOpenTheirScreens() {
        val activity = Robolectric.buildActivity(SettingsMenuActivityNew::class.java).setup().get()
        val shadow = shadowOf(activity)

        activity.findViewById<android.view.View>(R.id.txt_account_settings).performClick()
        assertEquals(AccountSettingsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.findViewById<android.view.View>(R.id.txt_muted_words_new).performClick()
        assertEquals(SettingMutedWordActivityNew::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.findViewById<android.view.View>(R.id.tnc).performClick()
        val web = shadow.nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, web.component!!.className)
        assertEquals("tnc", web.getStringExtra("webview"))

        activity.findViewById<android.view.View>(R.id.logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.logout_message_new), shadowOf(dialog).let { dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString() })
    }
}
