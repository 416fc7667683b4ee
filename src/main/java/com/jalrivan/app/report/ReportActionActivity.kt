/*
 * Handles the screen shown after a report. onCreate reads the reported content from the intent,
 * then passes the activity and the content's name to the listeners of the back, action, block and
 * mute buttons. performAction is the shared network step. It shows a progress dialog, builds the
 * home endpoint and enqueues the request for the content's username. The reply is handled by
 * BlockMuteCallback.
 */
package com.jalrivan.app.report

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.report.model.ReportContentModel
import app.util3.AppHelper
import app.util.SpecialEffectsUtils
import app.util5.AppUtils
import com.beldetro.pro.uikit.ui_components.chats.DispatchingClickListener
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper

/**
 * Shown once a report is sent: offers to unfollow, block or mute the author of the reported
 * content ("EXTRA_POST_RT"). Each action asks for confirmation first.
 */
class ReportActionActivity : AppCompatActivity() {

    /**
     * Set in onCreate from the intent. performAction reads contentUsername from it, so it must not
     * be called before onCreate.
     */
    lateinit var mReportContentModel: ReportContentModel
    lateinit var binding: Views

    /** The screen's views, looked up once. */
    class Views(val root: View) {
        /**
         * Every view is looked up in the initializer, so Views can only be built after
         * setContentView has inflated the layout.
         */
        val backButton: ImageView = root.findViewById(R.id.reportActionBack)
        val title: TextView = root.findViewById(R.id.reportActionTitle)
        val actionButton: Button = root.findViewById(R.id.actionButton)
        val blockButton: Button = root.findViewById(R.id.blockButton)
        val muteButton: Button = root.findViewById(R.id.muteButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_action)
        binding = Views(findViewById(R.id.reportActionRoot))
        // !! makes a missing EXTRA_POST_RT fail at start rather than on the first click.
        mReportContentModel = intent.getParcelableExtra("EXTRA_POST_RT")!!
        val name = mReportContentModel.contentName
        binding.title.text = getString(R.string.report_thanks_for_letting_us_know)
        binding.backButton.setOnClickListener(DispatchingClickListener(this, 16))
        // The block and mute buttons both pass code 3, but to different listener classes. The code
        // alone does not identify the action.
        binding.actionButton.setOnClickListener(ClickDispatcher(this, 5, name))
        binding.blockButton.setOnClickListener(MultiActionClickListener(this, 3, name))
        binding.muteButton.setOnClickListener(ThreadClickListener(this, 3, name))
    }

    companion object {
        /**
         * Sends a block or mute ([action]) for the reported content's handle; BlockMuteCallback
         * confirms it. [name] is the name shown in the confirmation.
         */
        @JvmStatic
        fun performAction(activity: ReportActionActivity, action: String, name: String) {
            // The progress dialog goes up before the request is enqueued, so it is already showing
            // while the call runs.
            AppUtils.showProgressDialog(activity, false)
            val endPoint = SpecialEffectsUtils.createServiceWith(
                AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), HomeEndPoint::class.java
            )
            // The request is keyed by the content's username, while name only travels to the
            // callback. action is sent to the server and also handed to the callback.
            endPoint.doperformBlockAndMute(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                activity.mReportContentModel.contentUsername, action
            ).enqueue(BlockMuteCallback(activity, action, name))
        }
    }
}
