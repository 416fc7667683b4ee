/*
 * Covers the deactivation path: the confirmation screen's continue step and
 * DeactivateConfirmationCallback's handling of its replies, then the password step's confirm
 * dialog and DeactivatePasswordCallback. Callbacks are invoked directly with Call objects built
 * from the activity's userEndPoint. Only each call's request is read, and the replies are JSON
 * parsed into ApiResponse. The last test installs OffLineCalls with its Sent shadow, so the
 * deactivation request is recorded instead of sent, and removes it in finally whatever the
 * outcome. The static progress dialog is dismissed after every test.
 */
package com.jalrivan.app.views.profile.deactivateAccount.deactivateYourAccountConfirmation

import android.widget.TextView
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.VerifyPasswordForDeactivateActivity
import model.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Response

/** Job 145: deactivate account: continue asks whether the user has a password; with one, the password step opens. */
@RunWith(RobolectricTestRunner::class)
class DeactivateYourAccountConfirmationActivityTest {
    /** The app keeps one progress dialog in a static field: close it while its screen is alive. */
    @After
    fun closeProgressDialog() {
        // Idling the looper after the dismissal lets it complete before the activity is torn down.
        app.util5.AppUtils.dismissDialog()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * All but the last test start here, from a stored account named ann, which the toolbar
     * subtitle is expected to show.
     */
    private fun open(): DeactivateYourAccountConfirmationActivity {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann" })
        return Robolectric.buildActivity(DeactivateYourAccountConfirmationActivity::class.java).setup().get()
    }

    /**
     * Wraps parsed JSON in a successful Retrofit Response, so the status inside the body, not the
     * HTTP code, decides each outcome.
     */
    private fun reply(json: String) = Response.success(Gson().fromJson(json, ApiResponse::class.java))

    @Test
    fun userWithAPasswordGoesToThePasswordStep() {
        val activity = open()
        assertEquals("ann", activity.findViewById<TextView>(R.id.toolbar_subtitle).text.toString())
        activity.findViewById<android.view.View>(R.id.continueButton).performClick()

        // Creating the call does not send it; the test only reads its request to check the
        // endpoint path.
        val call = activity.userEndPoint!!.checkPasswordExists("k", "ann")
        assertEquals("/user/check_passwordpresent/", call.request().url.encodedPath)
        // pflag true in the first data item says the user has a password, and the password step is
        // expected to open.
        DeactivateConfirmationCallback(activity).onResponse(call, reply("""{"status":200,"data":[{"pflag":true}]}"""))
        assertEquals(VerifyPasswordForDeactivateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun unknownUserIsToldAndStays() {
        val activity = open()
        val call = activity.userEndPoint!!.checkPasswordExists("k", "ann")
        // With this body status and no data, the screen is expected to show the not-found toast
        // and start nothing.
        DeactivateConfirmationCallback(activity).onResponse(call, reply("""{"status":253}"""))
        assertEquals(activity.getString(R.string.error_not_find_user_data), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** Job 145: when the check can't reach the server, its loader closes and the user is told. */
    @Test
    fun failedCheckClosesTheLoaderAndTellsTheUser() {
        val activity = open()
        // The dialog is put in the static field first, so the null check after onFailure shows the
        // callback closed it.
        app.util5.AppUtils.showProgressDialog(activity, false)
        val call = activity.userEndPoint!!.checkPasswordExists("k", "ann")
        DeactivateConfirmationCallback(activity).onFailure(call, java.io.IOException("offline"))
        assertEquals(null, app.util5.AppUtils.progressDialog)
        assertEquals(activity.getString(R.string.facing_difficulty_rt), ShadowToast.getTextOfLatestToast())
    }

    /** Job 145: on the password step, Deactivate waits for a verified password, then asks to confirm, Yes sends the deactivation, and its reply says so. */
    @Test @org.robolectric.annotation.Config(shadows = [com.jalrivan.app.roundtable.OffLineCalls.Sent::class])
    fun verifiedPasswordDeactivatesAfterTheConfirm() {
        com.jalrivan.app.roundtable.OffLineCalls.install()
        try {
            PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ann"; access = "t" })
            val activity = Robolectric.buildActivity(VerifyPasswordForDeactivateActivity::class.java).setup().get()
            // The first click comes before any password is verified, so it only shows a toast
            // asking for one.
            activity.findViewById<android.view.View>(R.id.deactivateTextView).performClick()
            assertEquals(activity.getString(R.string.deactivate_verify_password), ShadowToast.getTextOfLatestToast())

            // hasPendingRequest is set by hand to put the screen in the state the test treats as a
            // verified password; the next click then opens the confirm dialog.
            activity.hasPendingRequest = true
            activity.findViewById<android.view.View>(R.id.deactivateTextView).performClick()
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            assertEquals(activity.getString(R.string.deactivate_conform_dialog), dialog.findViewById<TextView>(R.id.txtQuestion).text.toString())
            dialog.findViewById<android.view.View>(R.id.btnYes).performClick()
            // OffLineCalls.sent keeps the recorded requests in order, and the last one must be the
            // account-deactivate call made by Yes.
            assertEquals("/user/setting/account-deactivate/", com.jalrivan.app.roundtable.OffLineCalls.sent.last().url.encodedPath)
            // The reply's toast says the account is deactivated.
            val deactivate = activity.userEndPoint!!.accountDeactivate("Bearer t", "u1", "android", "phone", "15")
            com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.DeactivatePasswordCallback(activity)
                .onResponse(deactivate, reply("""{"code":200,"status":200,"message":"Your account is deactivated"}"""))
            // The toast is expected to carry the screen's own text, not the message field of the
            // reply.
            assertEquals("Your account was deactivated successfully", ShadowToast.getTextOfLatestToast())
        } finally {
            com.jalrivan.app.roundtable.OffLineCalls.uninstall()
        }
    }
}
