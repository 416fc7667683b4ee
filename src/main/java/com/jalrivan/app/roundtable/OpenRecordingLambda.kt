/*
 * Opens the recording player for one past round table, passing its id under R_ID, then logs a
 * past-play analytics event. As a no-argument function it can be passed wherever a callback lambda
 * is expected.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import app.category.RoundTableData
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import app.util3.Analytics

class OpenRecordingLambda(
    private val activity: AllEpisodesRTActivity, private val item: RoundTableData
) : Function0<Unit> {
    override fun invoke() {
        val roundTable = item
        val recordingId = roundTable.id
        val intent = Intent(activity, PlayRTRecordings::class.java)
        intent.putExtra("R_ID", recordingId)
        activity.startActivity(intent)
        Analytics.logEvent("Roundtable_PastPlay", "Roundtable")
    }
}
