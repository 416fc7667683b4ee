/*
 * Shows a deactivated account's start date and an end date 30 days later, both read from the
 * stored user model. The back arrow, the cancel text and system back all run onBackPressed, which
 * logs out of BeldeTro and MoECoreHelper, clears preferences and sends a guest login that
 * ReactivationCallback2 answers. The reactivate button opens ActivateAccountActivity instead.
 */
package com.jalrivan.app.profile.reactivationAccount

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.util3.AppHelper
import com.beldetro.pro.core.BeldeTro
import com.google.gson.JsonObject
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.moengage.core.MoECoreHelper
import app.core.AppState
import app.core.BaseActivity
import app.reactivation.ReactivationCallback2
import app.util.SpecialEffectsUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ReactivationAccountActivity : BaseActivity() {

     /**
      * Built in onCreate and read by onBackPressed to send the guest login.
      */
     var userEndPoint: UserEndPoint? = null
     /**
      * Null when nothing is stored under KEY_USER_MODEL; the timestamp then becomes the text
      * "null", the parse throws, and the subtitle keeps its layout text.
      */
     var userModel: UserAccount?=null

    /**
     * Does not call super, so back does not close the screen here; it resets the session and
     * leaves what follows to ReactivationCallback2.
     */
    override fun onBackPressed() {

        val callback: BeldeTro.CallbackListener<String> = LogoutCallback()

            // BeldeTro logout runs only when a user is logged in. LogoutCallback ignores its
            // outcome.
            if (BeldeTro.getLoggedInUser() != null) {
                BeldeTro.logout(callback)
            }

        JalrivanApplication.getInstance().flag = false
        PrefsHelper.clearAll()
        val obj : JsonObject = JsonObject()
        obj.addProperty("device-id", AppHelper.getOrCreateRandomToken())
        obj.add("deviceinfo", AppHelper.createDeviceInfo(isLoggedIn = true))
        obj.addProperty("firebase-token", AppState.firebaseToken)
        obj.addProperty("device-type", "android")
        // Skipped if onCreate has not set userEndPoint; the ?. also skips enqueue when
        // guestUserLogin returns null.
        if (userEndPoint != null) {
            userEndPoint!!.guestUserLogin("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", obj)?.enqueue(ReactivationCallback2(this@ReactivationAccountActivity))
        }
        MoECoreHelper.logoutUser(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reactivation_account)

        findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            onBackPressed()
        }

        userEndPoint = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java)
        userModel =   PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
        try {
            // This parse reads the timestamp as UTC and feeds only the end date. The start date
            // below is read as UTC.
            val formatter1: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") //Input Format
            formatter1.timeZone = TimeZone.getTimeZone("UTC")
            // No zone is set, so output uses the device zone and locale; this is where the UTC
            // instant becomes a local date.
            val converter: DateFormat = SimpleDateFormat("MMM dd, yyyy")
            var date = formatter1.parse(userModel?.deactivationInfo?.timestamp.toString())

            // The start date is read as UTC and shown in the device's time zone
            val timestamp = userModel?.deactivationInfo?.timestamp.toString()
            val utcFormatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            utcFormatter.timeZone = TimeZone.getTimeZone("UTC")
            var localDate: Date? = null
            try {
                val utcDate = utcFormatter.parse(timestamp)
                // The Calendar round trip keeps the same instant; the shift to local time happens
                // only when converter formats it.
                val localCalendar: Calendar = Calendar.getInstance()
                localCalendar.time = utcDate
                localDate = localCalendar.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val dateStartStr: String = converter.format(localDate)

            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            // DAY_OF_YEAR rolls into the next month or year, e.g. day 10 of a 30-day month plus 30
            // gives day 10 of the following month.
            calendar.add(Calendar.DAY_OF_YEAR, 30)
            val dateEndStr = converter.format(calendar.time)

            // Start and end strings fill the two placeholders of deactivated_dec in that order;
            // any failure above skips this line.
            findViewById<TextView>(R.id.subTitleReactivateTextView).text  = String.format(getString(R.string.deactivated_dec), dateStartStr, dateEndStr);
        }catch (e:Exception){}

        findViewById<Button>(R.id.reactivateButton).setOnClickListener {
            // Finishing first drops this screen from the stack, so backing out of
            // ActivateAccountActivity does not come back here and run onBackPressed.
            finish()
            val intent = Intent(this@ReactivationAccountActivity, ActivateAccountActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.cancelTextView).setOnClickListener {
            onBackPressed()
        }


    }

    /**
     * Nested, not inner, so it keeps no reference to the activity.
     */
    class LogoutCallback : BeldeTro.CallbackListener<String>() {
        override fun onSuccess(userId: String?) {

        }

        override fun onError(errorMessage: com.beldetro.pro.exceptions.BeldeTroException?) {

        }
    }
}
