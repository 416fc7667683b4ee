/*
 * Handles the first report screen. onCreate reads the reported content, sets up the back button,
 * and fills a vertical list with fixed reasons. Each reason is given to the adapter as a string
 * resource id. Clicks on a reason go through ReasonClickAdapter, which is built with this
 * activity.
 */
package com.jalrivan.app.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report.model.ReportContentModel
import com.jalrivan.app.R

/**
 * First report screen: lists the reasons a post, comment, profile or round table
 * ("EXTRA_POST_RT") can be reported for; picking one opens ReportPostDescriptionActivity.
 */
class ReportPostActivity : AppCompatActivity() {

    lateinit var reportContentModel: ReportContentModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_post)
        // !! makes a launch without EXTRA_POST_RT fail here. createIntent always supplies this
        // extra.
        reportContentModel = intent.getParcelableExtra("EXTRA_POST_RT")!!
        findViewById<ImageView>(R.id.reportPostBack).setOnClickListener { finish() }
        val adapter = ReportReasonAdapter(ReasonClickAdapter(this))
        findViewById<RecyclerView>(R.id.rvReportReasons).apply {
            // The layout manager and adapter are set before items arrive, so the list can draw as
            // soon as setItems runs.
            layoutManager = LinearLayoutManager(this@ReportPostActivity)
            this.adapter = adapter
        }
        // REASONS holds resource ids, not text, so the adapter resolves the strings.
        adapter.setItems(REASONS, true)
    }

    companion object ReportPostCompanion {
        /**
         * The list order is the order shown, with something else last.
         */
        private val REASONS = listOf(
            R.string.report_reason_spam,
            R.string.report_reason_abusive,
            R.string.report_reason_false_information,
            R.string.report_reason_hate_speech,
            R.string.report_reason_violence,
            R.string.report_reason_nudity,
            R.string.report_reason_something_else
        )

        /** Opens the report screen for [report]. */
        @JvmStatic
        fun createIntent(context: Context, report: ReportContentModel): Intent =
            Intent(context, ReportPostActivity::class.java).putExtra("EXTRA_POST_RT", report)
    }
}
