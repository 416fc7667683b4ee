/*
 * Drives the change-password flow through Robolectric activities. The verify screen's success
 * callback is called by hand, so it starts the new-password screen with the old password passed as
 * an extra. That screen's update button is then clicked, first with mismatched entries and then
 * with matching ones. Each test makes a throwaway RSA key pair and puts the public half in
 * AppState.publicKey, so the test can decrypt the value the screen stores and compare it with the
 * typed password. The refusal case instead sends the real verify request through OffLineCalls,
 * whose canned 253 reply must be set before the click.
 */
package com.jalrivan.app.settings.ChangePasswordNew

import android.content.Intent
import android.os.Looper
import com.jalrivan.app.roundtable.OffLineCalls
import android.widget.EditText
import app.core.AppState
import app.password.callbacks.VerifyOldPasswordCallback
import com.google.gson.Gson
import com.jalrivan.app.R
import model.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher

/** Job 155: change a password: the old one is verified, then the new one is checked and sent RSA-encrypted. */
@RunWith(RobolectricTestRunner::class)
class NewChangePasswordTest {
    @Test
    fun verifiedOldPasswordLeadsToEncryptedNewPassword() {
        // A fresh 2048-bit pair for each run; the private half stays in the test so the final
        // assertion can decrypt what the screen encrypted with the public half.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // The key must be in AppState, as Base64 of its encoded form, before any activity is
        // built.
        AppState.publicKey = Base64.getEncoder().encodeToString(keys.public.encoded)

        val verify = Robolectric.buildActivity(VerifyOldPassword::class.java).setup().get()
        // The trailing space is deliberate: the extra checked below is "old-secret", so the verify
        // screen trims the field before passing it on.
        verify.findViewById<EditText>(R.id.et_old_password).setText("old-secret ")
        val ok = Gson().fromJson("{\"code\":200,\"message\":\"ok\"}", ApiResponse::class.java)
        // The test never executes this Retrofit call; it exists only so the callback's onResponse
        // can be given a 200 reply directly.
        val call = retrofit2.Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
            .create(com.jalrivan.app.useronboarding.useronboardig.UserEndPoint::class.java).checkPassword("Bearer t", com.google.gson.JsonObject())
        VerifyOldPasswordCallback(verify).onResponse(call, retrofit2.Response.success(ok))
        // nextStartedActivity removes the intent it returns, so the intent is read once and reused
        // to build the next screen.
        val next: Intent = shadowOf(verify).nextStartedActivity
        assertEquals(NewChangePassword::class.java.name, next.component!!.className)
        assertEquals("old-secret", next.getStringExtra("CURRENTPWD"))
        // isFinishing shows the verify screen closes itself instead of staying on the back stack.
        assertTrue(verify.isFinishing)

        // Building with the captured intent hands the CURRENTPWD extra to the new-password screen.
        val screen = Robolectric.buildActivity(NewChangePassword::class.java, next).setup().get()
        screen.findViewById<EditText>(R.id.et_new_password).setText("newsecret1")
        screen.findViewById<EditText>(R.id.et_confirm_password).setText("newsecret2")
        screen.findViewById<android.view.View>(R.id.update_pwd).performClick()
        // With "newsecret1" against "newsecret2", the mismatch toast appears and nothing is
        // encrypted, so password keeps its empty start value.
        assertEquals(screen.getString(R.string.pass_confirm_has_tobe_same), ShadowToast.getTextOfLatestToast())
        assertEquals("", screen.password)

        // Only the confirmation is retyped, which makes the two fields equal, so the second click
        // takes the encrypt path.
        screen.findViewById<EditText>(R.id.et_confirm_password).setText("newsecret1")
        screen.findViewById<android.view.View>(R.id.update_pwd).performClick()
        // The padding must match the mode the screen encrypts with, or doFinal throws instead of
        // returning the plain bytes.
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        assertEquals("newsecret1", String(rsa.doFinal(Base64.getDecoder().decode(screen.password))))
    }

    /** Job 155: the server's "wrong password" reply (code 253) is shown, and the new-password screen stays closed. */
    @Test @Config(shadows = [OffLineCalls.Sent::class])
    fun wrongOldPasswordIsRefused() {
        AppState.publicKey = Base64.getEncoder().encodeToString(
            KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public.encoded)
        // The lambda gives the body OffLineCalls answers with; here that answer carries code 253.
        OffLineCalls.replies = { """{"code":253,"message":"Please enter correct password to continue"}""" }

        val verify = Robolectric.buildActivity(VerifyOldPassword::class.java).setup().get()
        verify.findViewById<EditText>(R.id.et_old_password).setText("guess")
        // Unlike the first test, the click sends a real request, which the OffLineCalls shadow
        // answers.
        verify.findViewById<android.view.View>(R.id.verify_pwd).performClick()
        // Idling the main looper runs the reply callback posted there before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(verify.getString(R.string.please_enter_the_correct_username_and_password_to_continue), ShadowToast.getTextOfLatestToast())
        // null means no activity was started, so the new-password screen never opened.
        assertNull(shadowOf(verify).nextStartedActivity)
    }
}
