/*
 * Walks the report flow across three activities, building each one from the intent the previous
 * one started: the reason list, then the description form, then the block/mute step. The server is
 * never contacted. Replies go straight into ReportPostCallback.onResponse and
 * BlockMuteCallback.onFailure, paired with Call objects that are built but never executed. The
 * second test opens the global progress dialog from AppUtils itself, so it can see the failure
 * path close it.
 */
package com.jalrivan.app.report

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.report.model.ReportContentModel
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 29: report a post: pick a reason, describe it, send; the reply leads to the block/mute step. */
@RunWith(RobolectricTestRunner::class)
class ReportPostActivityTest {
    @Test
    fun reasonThenDescriptionThenActionScreen() {
        // The user is written as raw JSON with commit(), which writes synchronously, so it is in
        // place before the activity reads it.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL",
            """{"username":"asha","_id":"u1","new_user":false}""").commit()
        val post = Post().apply { id = "r1"; userId = "u9"; username = "ravi"; name = "Ravi" }
        val intent = ReportPostActivity.createIntent(RuntimeEnvironment.getApplication(), ReportContentModel.toReportContent(post))
        val list = Robolectric.buildActivity(ReportPostActivity::class.java, intent).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rvReportReasons)
        // A RecyclerView binds rows only during layout. Without measure and layout, the
        // view-holder lookup at position 0 would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(ReportPostDescriptionActivity::class.java.name, next.component!!.className)
        // The first row is the spam reason, and its label travels on as the "reason" extra.
        assertEquals(list.getString(R.string.report_reason_spam), next.getStringExtra("reason"))

        // Reusing the started intent gives the description screen the "reason" extra picked above.
        val describe = Robolectric.buildActivity(ReportPostDescriptionActivity::class.java, next).setup().get()
        describe.findViewById<EditText>(R.id.primaryData).setText("buy now links")
        describe.findViewById<View>(R.id.reportSubmit).performClick()
        // The request carries the selected reason, the post id "r1", the typed text and the type
        // "POST". It only fills the callback's Call parameter.
        val call = app.util.SpecialEffectsUtils.createServiceWith(app.util3.AppHelper.defaultInstance,
            com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory(), com.jalrivan.app.useronboarding.useronboardig.UserEndPoint::class.java)
            .reportContent("Bearer t", app.report.model.ReportContentRequest(describe.selectedReason, "r1", "buy now links", "POST"))
        // An empty ApiResponse counts as success and moves on to the block/mute step.
        ReportPostCallback(describe).onResponse(call, retrofit2.Response.success(model.ApiResponse()))
        val action = shadowOf(describe).nextStartedActivity
        assertEquals(ReportActionActivity::class.java.name, action.component!!.className)
        // The report content passes along under "EXTRA_POST_RT"; its contentId is the post's id.
        assertEquals("r1", action.getParcelableExtra<ReportContentModel>("EXTRA_POST_RT")!!.contentId)
    }

    /** Job 29: a block that can't reach the server closes the progress dialog and says so. */
    @Test
    fun failedBlockClosesTheProgressAndSaysSo() {
        val post = Post().apply { id = "r1"; userId = "u9"; username = "ravi"; name = "Ravi" }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ReportActionActivity::class.java)
            .putExtra("EXTRA_POST_RT", ReportContentModel.toReportContent(post))
        val activity = Robolectric.buildActivity(ReportActionActivity::class.java, intent).setup().get()
        // The dialog is shown first so the test can tell that the failure callback closed it.
        // AppUtils keeps it in the shared progressDialog field.
        app.util5.AppUtils.showProgressDialog(activity, false)
        val progress = app.util5.AppUtils.progressDialog!!
        val call = app.util.SpecialEffectsUtils.createServiceWith(app.util3.AppHelper.defaultInstance,
            com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory(), com.jalrivan.app.api.home.HomeEndPoint::class.java)
            .doperformBlockAndMute("Bearer t", "ravi", "block")
        // An IOException stands for a server that can't be reached.
        BlockMuteCallback(activity, "block", "Ravi").onFailure(call, java.io.IOException("offline"))

        assertFalse(progress.isShowing)
        // The latest dialog is the error alert, and its text sits in the platform's
        // android.R.id.message view.
        val shown = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.difficulty_acccount_api),
            shown.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
    }
}
