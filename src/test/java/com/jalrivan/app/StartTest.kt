package com.jalrivan.app

import android.content.Context
import android.widget.TextView
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launcher starts under the app's own Application and sets up its login step. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsUnderTheAppsOwnApplication() {
        assertTrue(RuntimeEnvironment.getApplication() is JalrivanApplication)

        val splash = Robolectric.buildActivity(JalrivanSplashActivity::class.java).setup().get()

        assertEquals("v2.3.9", splash.findViewById<TextView>(R.id.version).text.toString())
        assertNotNull(splash.presenter)
        val prefs = splash.getSharedPreferences("MoengagePref", Context.MODE_PRIVATE)
        assertEquals(106, prefs.getInt("PREF_VERSION_CODE_KEY", -1))
    }
}
