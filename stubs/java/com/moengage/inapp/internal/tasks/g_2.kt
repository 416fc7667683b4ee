// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.inapp.internal.tasks

/** A log message of the test-campaign task, built when written. */
internal class g_2(private val task: d_2) : () -> String {
    override fun invoke(): String = "InApp_ShowTestInApp : Test campaign request completed (draft id " + task.campaignId + ")"
}
