/*
 * Shows the maintenance screen. onCreate reads MaintenanceData from the "data" extra, parses its
 * end time, fills the web and YouTube labels with coloured HTML, wires their clicks and starts
 * MaintenanceCountdownTimer with the milliseconds left. Back navigation opens
 * JalrivanSplashActivity and finishes this one.
 */
package com.jalrivan.app.useronboarding.ui

import androidx.core.text.HtmlCompat

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.core.BaseActivity
import app.util.SpecialEffectsUtils
import com.airbnb.lottie.LottieAnimationView
import com.jalrivan.app.R
import com.jalrivan.app.api.login.MaintenanceData
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MaintenanceBreakActivity : BaseActivity() {
    var message: String = ""
    var webUrl: String = ""
    var maintenanceEndDate: Date? = null
    var maintenanceData: MaintenanceData = MaintenanceData()

    companion object {
        // Wraps text in an HTML font tag. Callers pass a colour int as its signed decimal string,
        // so an opaque int 0xFF00FF00 gives <font color=-16711936>text</font>.
        fun colorize(text: String, color: String): String {
            return "<font color=" + color + ">" + text + "</font>"
        }
    }

    /**
     * Runs the default back handling, then opens the splash activity and finishes, so back leads
     * to the splash screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, JalrivanSplashActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_break_layout)
        val bundle = intent.extras
        // Without extras the default MaintenanceData stays. With extras, the "data" entry must be
        // a MaintenanceData or the cast throws.
        if (bundle != null) {
            maintenanceData = intent.getSerializableExtra("data") as MaintenanceData
        }

        val endTimeText = maintenanceData.getEndTime().toString()
        // End time is read as GMT in this pattern. Day and month names are read in English,
        // whatever the device's default locale.
        val df: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
        df.timeZone = TimeZone.getTimeZone("GMT")
        var endDate: Date? = null
        // A parse failure is only printed, which leaves endDate null.
        try {
            endDate = df.parse(endTimeText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        maintenanceEndDate = endDate!!

        message = maintenanceData.getYoutubeLink().toString()
        webUrl = getString(R.string.maint_weburl)


        val animateIcon = findViewById<LottieAnimationView>(R.id.animationn_view)

        // Each label is a green bullet followed by black text, built as HTML and rendered with
        // HtmlCompat.fromHtml.
        val bullet =
            "●"
        val colorVistGreen = colorize(bullet, resources.getColor(R.color.maintanance_green).toString())

        val visitWeb = " Visit our Website "
        val colorVistWeb = colorize(visitWeb, resources.getColor(R.color.black).toString())

        val visitYoutube = " Visit our "
        val colorVistWebWhite = colorize(visitYoutube, resources.getColor(R.color.black).toString())

        val textVisitWeb = findViewById<TextView>(R.id.textVisitWeb)
        textVisitWeb?.text = HtmlCompat.fromHtml(colorVistGreen + colorVistWeb, 0)

        val visitWebTextView = findViewById<TextView>(R.id.visitWeb)
        visitWebTextView?.text = webUrl


        val textVisitYouTube = findViewById<TextView>(R.id.textVisitYouTube)
        textVisitYouTube?.text = HtmlCompat.fromHtml(colorVistGreen + colorVistWebWhite, 0)

        val visitYouTubeTextView = findViewById<TextView>(R.id.visitYouTube)
        visitYouTubeTextView.text = "YouTube"


        val visitWebLink = findViewById<TextView>(R.id.visitWeb)
        visitWebLink?.setOnClickListener(MaintenanceOpenLinkListener(this))

        val visitYouTubeLink = findViewById<TextView>(R.id.visitYouTube)
        visitYouTubeLink?.setOnClickListener(ClickDispatcher(this, 14))

        // Date.time and timeInMillis are both epoch milliseconds, so the GMT calendar does not
        // change the difference. An end 90000 ms ahead gives the timer 90000, and an end that has
        // already passed gives a negative value.
        val currentTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        val millisUntilFinish = maintenanceEndDate?.time!! - currentTime.timeInMillis


        MaintenanceCountdownTimer(millisUntilFinish, this).start()
    }
}
