/*
 * Handles the second report screen. onCreate reads the reported content and the chosen reason from
 * the intent, shows the reason, and wires back and submit. The submit button gets this activity
 * and code 13 through MultiActionClickListener. binding, reportContentModel and selectedReason are
 * all set before that listener is attached.
 */
package com.jalrivan.app.report

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.report.model.ReportContentModel
import com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener
import com.jalrivan.app.R

/**
 * Second report screen: shows the chosen reason ("reason") and lets the user describe the
 * problem before the report of "EXTRA_POST_RT" is sent.
 */
class ReportPostDescriptionActivity : AppCompatActivity() {

    lateinit var reportContentModel: ReportContentModel
    /**
     * lateinit, but always set in onCreate, because orEmpty never yields null.
     */
    lateinit var selectedReason: String
    lateinit var binding: Views

    /** The screen's views, looked up once. */
    class Views(val root: View) {
        val backButton: ImageView = root.findViewById(R.id.reportDescriptionBack)
        val reasonText: TextView = root.findViewById(R.id.reportReasonText)
        val primaryData: EditText = root.findViewById(R.id.primaryData)
        val submitButton: Button = root.findViewById(R.id.reportSubmit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_post_description)
        // Views is built after setContentView, since its initializer looks up every view.
        binding = Views(findViewById(R.id.reportDescriptionRoot))
        // A missing EXTRA_POST_RT throws here through !!.
        reportContentModel = intent.getParcelableExtra("EXTRA_POST_RT")!!
        // A missing reason extra gives an empty label rather than a failure.
        selectedReason = intent.getStringExtra("reason").orEmpty()
        binding.reasonText.text = selectedReason
        binding.backButton.setOnClickListener { finish() }
        binding.submitButton.setOnClickListener(MultiActionClickListener(this, 13))
    }
}
