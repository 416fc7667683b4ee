/*
 * Handles a dialog button press by switching on an integer type and casting the stored object to
 * the class that type expects. Several branches cancel the dialog and set a permission-request
 * flag before asking for camera, storage or microphone access. One branch sends a logout request
 * to the server and gives the dialog to the response callback. The last branch either retries a
 * splash-screen request or finishes the activity. Only type 0 uses the which argument, and it
 * passes that argument on to the user detail screen.
 */
package com.beldetro.pro.uikit.ui_components.users.user_details

import android.content.DialogInterface
import android.webkit.SslErrorHandler

import com.karumi.dexter.Dexter
import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet2
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.profile.RetrofitClientFactory

import java.util.HashMap

import app.util3.Analytics

import app.clicks.LogoutCallback

// Dialog click listener shared by several screens; the type selects the target and action.
class UserDetailsDialogClickListener(object1: Any, type: Int): DialogInterface.OnClickListener  {

    val type: Int
    val object1: Any
    init {
        this.type = type
        this.object1 = object1
    }
    override fun onClick(dialog: DialogInterface?, which: Int) {

        when(type) {
            0 -> {
                BeldeTroUserDetailScreenActivity.handleDialogClick(object1 as BeldeTroUserDetailScreenActivity, dialog, which)

            }
            1 -> {
                val activity = object1 as BuzzActivity
                // The dialog is assumed to be non-null, and a null dialog throws before the
                // permission check starts.
                dialog!!.cancel()
                // isGalleryPick is set before the check begins, so it is already true when the
                // activity's permission listener gets the result.
                activity.isGalleryPick = true
                Dexter.withContext(activity)
                    .withPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                    .withListener(activity.permissionListener).withErrorListener(activity.attachmentHelper).check()

            }
            2 -> {
                // Continues loading the page despite the SSL error.
                val handler = object1 as SslErrorHandler
                handler.proceed()

            }
            3 -> {
                val sheet = object1 as CommentBottomSheet2
                dialog!!.cancel()
                sheet.isPermissionRequested = true
                // The requested flag is set and the denied flag is cleared, so the sheet reflects
                // a fresh request before the camera permission is asked for.
                sheet.isPermissionDenied = false
                sheet.requestPermission("android.permission.CAMERA")

            }
            4 -> {
                val sheet = object1 as CommentBottomSheet
                dialog!!.cancel()
                sheet.isPermissionRequested = true
                // This sheet calls resetState instead of clearing a denied flag, then asks for the
                // microphone.
                sheet.resetState()
                sheet.requestPermission("android.permission.RECORD_AUDIO")

            }
            5 -> {
                val activity = object1 as SettingsMenuActivityNew
                Analytics.log("Logout", "POST LOGOUT")
                val params = HashMap<String, String>()
                // The request body carries a single entry, type=android.
                params["type"] = "android"
                // A new Retrofit client is built on every press, using the socket factory and
                // trust manager from BitmapSslUtils, and the stored access token is sent as a
                // Bearer header.
                RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                    .create(HomeEndPoint::class.java)
                    .calllogout("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), params)
                    .enqueue(LogoutCallback(activity, dialog!!))

            }
            6 -> {
                val activity = object1 as AddHighlightMediaActivity
                dialog!!.cancel()
                activity.isPermissionRequested = true
                activity.requestPermission("android.permission.CAMERA")

            }
            7 -> {
                val activity = object1 as AddMediaActivity
                dialog!!.cancel()
                activity.isPermissionRequested = true
                activity.requestPermission("android.permission.CAMERA")

            }
            else -> {
                // Every type not listed above, including negative values and values above 7, ends
                // up here.
                val activity = object1 as JalrivanSplashActivity
                // Give up after more than three attempts.
                if (activity.retryCount > 3) {
                    activity.finish()
                } else {
                    // This listener only reads retryCount and never changes it. With a count of 3
                    // it retries, and with 4 it finishes.
                    activity.retry(activity.pendingRequest)
                }

            }

        }
    }
}
