/*
 * Dispatches a tap on a round-table row to one action, chosen by a source string: playing past
 * recordings, joining, setting a reminder or asking for an invitation. The network branches build
 * a RoundTableEndPoint service and send the stored access token as a bearer header. The join call
 * is enqueued with a JoinRoundTableCallback, while the reminder and request-access calls go to the
 * fragment's sendInvitation along with the row position. Joining first looks up the table's local
 * anonymous-join row, and anonymous users get the anonymous variant of the join call.
 */
package com.jalrivan.app.expandNetwork

import com.jalrivan.app.database.JalrivanDatabase
import app.storage.AnonymousJoinRtDao
import android.content.Intent
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.dispatch2.AnalyticsTracker
import app.util3.Analytics
import app.util3.AppHelper
import app.category.RoundTableData
import org.json.JSONObject
import app.rt.request.RtActionRequest

class RoundTableActionHandler(private val fragment: RtSearchFragment) {

    operator fun invoke(roundTable: RoundTableData, source: String, adapterPosition: Int) {
        // The join callback reads the table being acted on from the fragment.
        fragment.roundTable = roundTable
        val iD = roundTable.id
        // Created for every source, though only the reminder and request-access branches use it;
        // the join branch builds its own service.
        val endpoint = AnalyticsTracker.createService(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            RoundTableEndPoint::class.java
        )
        // Any other source string does nothing beyond setting fragment.roundTable.
        when (source) {
            "PROFILE_RT" -> {
                val intent = Intent(fragment.activity, PlayRTRecordings::class.java)
                intent.putExtra("R_ID", roundTable.id)
                fragment.startActivity(intent)
                Analytics.logEvent("Roundtable_PastPlay", "Roundtable")
            }
            "CALLJOINAPI" -> {
                val localRoundTable =
                    JalrivanApplication.getInstance().database.rtDao().getRoundTable(iD)
                // A join request is sent only when there is no local anonymous-join row or that
                // row still has time left. For example, timeLeft 120 joins. With timeLeft 0, an
                // anonymous user sees the pre-login dialog, and anyone else gets no response at
                // all.
                if (localRoundTable == null || localRoundTable.timeLeft > 0) {
                    val joinEndpoint = AnalyticsTracker.createService(
                        AppHelper.defaultInstance,
                        BitmapSslUtils.getSslSocketFactory(),
                        RoundTableEndPoint::class.java
                    )
                    // Building a Retrofit Call sends nothing; only the call chosen below is
                    // enqueued.
                    val call = joinEndpoint.callRtAction(
                        "Bearer " + PrefsHelper.getString(
                            "ACCESS_TOKEN"
                        ),
                        RtActionRequest(
                            iD,
                            "JOIN",
                            AppHelper.createDeviceInfo("", false)
                        )
                    )

                    // Anonymous users join through the anonymous action, with the device-info flag
                    // set to true; everyone else uses the regular call above.
                    val callAnonymous = if( fragment.userModel.isAnonymous)
                    joinEndpoint.callRtAnonymousAction(
                        "Bearer " + PrefsHelper.getString(
                            "ACCESS_TOKEN"
                        ),
                        RtActionRequest(
                            iD,
                            "JOIN",
                            AppHelper.createDeviceInfo("", true)
                        )
                    ) else call

                    // The callback receives the local row, which can be null, together with the
                    // table id.
                    callAnonymous.enqueue(
                        JoinRoundTableCallback(
                            fragment,
                            iD,
                            localRoundTable
                        )
                    )

                }else if( fragment.userModel.isAnonymous){
                    val preLoginDialog = fragment.activity?.let {
                        PreLoginDialog(
                            it,
                            "isAnonymoususerJoined", false
                        )
                    }
                    preLoginDialog?.show()
                }
            }
            "CALLREMINDERAPI" -> {
                val call: retrofit2.Call<conference.StatusResponse>? = endpoint.setReminderRT(
                    "Bearer " + PrefsHelper.getString(
                        "ACCESS_TOKEN"
                    ), iD
                )
                // The request-access branch uses the same sendInvitation path but passes false
                // here; adapterPosition is forwarded in both.
                fragment.sendInvitation(call, true, adapterPosition)
                fragment.activity?.let { Analytics.trackRoundTableEvent("Set Reminder", roundTable, it) }
            }
            "CALLREQUESTACCESSAPI" -> {
                // The request-access body is a JSON string holding the table id and the type
                // SEEK-INVITATION, not a request object like the join call.
                val `object` = JSONObject()
                `object`.put("roundtable_id", iD)
                `object`.put("type", "SEEK-INVITATION")

                val access_token = "Bearer " + PrefsHelper.getString(
                    "ACCESS_TOKEN"
                )
                val call = endpoint.requestAccessRT(access_token, `object`.toString())
                fragment.sendInvitation(call, false, adapterPosition)
            }
        }
    }
}

/** The local table of round tables an anonymous user joined, and one of its rows by round-table id. */
private fun JalrivanDatabase.rtDao() = anonymousJoinRtDao()
private fun AnonymousJoinRtDao.getRoundTable(rtId: String?) = findByRtId(rtId)
