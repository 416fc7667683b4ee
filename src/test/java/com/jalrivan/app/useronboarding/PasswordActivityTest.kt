/*
 * Tests the create/confirm password screen opened from the forgot-password flow. start() puts a
 * freshly generated RSA public key into AppState.publicKey before the activity is built, then
 * launches with the email and forget_screen extras. Continue is pressed in stages: first the
 * password is checked, then the confirm field appears, then both entries are compared. The tests
 * cover a 200 result that returns to login, a too-weak password and a mismatched confirmation.
 */
package com.jalrivan.app.useronboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.core.AppState
import app.friends.ActivityResponseHandler
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator
import java.util.Base64

/** Job 7: create / confirm a password: two matching entries are sent, and success returns to login. */
@RunWith(RobolectricTestRunner::class)
class PasswordActivityTest {
    /**
     * Each call makes a new 2048-bit RSA key pair, so no key is shared between tests.
     */
    private fun start(): PasswordActivity {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // The public key's standard encoding, in Base64, is stored before setup so that it is
        // present when the activity starts.
        AppState.publicKey = Base64.getEncoder().encodeToString(keys.public.encoded)
        return Robolectric.buildActivity(PasswordActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PasswordActivity::class.java)
                .putExtra("ENTERED_TEXT", "ann@example.com").putExtra("ISEMAIL", true)
                .putExtra("CLASS", "forget_screen")).setup().get()
    }

    @Test
    fun matchingPasswordsAreSentAndLeadBackToLogin() {
        val activity = start()
        val go = activity.findViewById<Button>(R.id.btn_continue)
        activity.findViewById<EditText>(R.id.et_password).setText("Secret@123")
        go.performClick()
        // A valid first password with the confirm field empty must reveal the confirm section
        // instead of submitting.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.re_password_constraint).visibility)
        activity.findViewById<EditText>(R.id.et_re_password).setText("Secret@123")
        go.performClick()
        // With both entries matching, the progress bar must show.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress_bar).visibility)

        // A 200 result must open LoginActivity and finish this screen.
        ActivityResponseHandler(activity).onResult(200, "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun weakOrMismatchedPasswordIsRefused() {
        val activity = start()
        val go = activity.findViewById<Button>(R.id.btn_continue)
        activity.findViewById<EditText>(R.id.et_password).setText("abc")
        go.performClick()
        // "abc" is refused with password_validation_error on the first field, while "Secret@123"
        // below passes.
        assertEquals(activity.getString(R.string.password_validation_error), activity.findViewById<EditText>(R.id.et_password).error.toString())
        activity.findViewById<EditText>(R.id.et_password).setText("Secret@123")
        go.performClick()
        activity.findViewById<EditText>(R.id.et_re_password).setText("Secret@124")
        go.performClick()
        // "Secret@124" differs by one character, so the pwd_not_match error goes on the confirm
        // field.
        assertEquals(activity.getString(R.string.pwd_not_match), activity.findViewById<EditText>(R.id.et_re_password).error.toString())
    }
}
