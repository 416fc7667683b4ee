/*
 * Records a SHARE action for a round table, then leaves it to ShareResponseCallback to present a
 * share link built from the table id. Anonymous users send the action through the anonymous
 * endpoint with the device-info flag set to true; everyone else uses the regular one.
 */
package com.jalrivan.app.expandNetwork

import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.dispatch2.AnalyticsTracker
import app.util3.AppHelper
import app.category.RoundTableData
import app.rt.request.RtActionRequest

class RoundTableShareHandler(private val fragment: RtSearchFragment) {

    operator fun invoke(roundTable: RoundTableData) {
        val shareLink = "https://www.app.example/roundtable?id=" + roundTable.id

        val endpoint = AnalyticsTracker.createService(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            RoundTableEndPoint::class.java
        )

        // If the service cannot be created, nothing is sent and no share sheet appears, because
        // only the callback shows it.
        if (endpoint != null) {
            val call = endpoint.callRtAction(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                RtActionRequest(
                    roundTable.id,
                    "SHARE",
                    AppHelper.createDeviceInfo("", false)
                )
            )

             // Only one of the two calls is enqueued; building the other sends nothing.
             val callAnonymous = if( fragment.userModel.isAnonymous)
                endpoint.callRtAnonymousAction(
                    "Bearer " + PrefsHelper.getString(
                        "ACCESS_TOKEN"
                    ),
                    RtActionRequest(
                        roundTable.id,
                        "SHARE",
                        AppHelper.createDeviceInfo("", true)
                    )
                ) else call

            callAnonymous.enqueue(ShareResponseCallback(fragment,shareLink))
        }
    }
}
