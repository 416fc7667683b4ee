/*
 * Confirms a poll vote from a dialog. It closes the dialog and builds a JSON body with the post
 * id, the chosen option and the user id. It then sends the body for the current round table with
 * the stored bearer token, and an EmptyCallback receives the result.
 */
package com.jalrivan.app.roundtable.activities

import android.content.DialogInterface
import com.jalrivan.app.api.PostItem
import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONException
import org.json.JSONObject
import app.util.SpecialEffectsUtils

class PollOptionClickListener(
    private val activity: PlayRTRecordings,
    private val pollPost: PostItem,
    private val optionIndex: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("post_id", pollPost.id)
            jsonObject.put("option", pollPost.pollingData.options[optionIndex])
            jsonObject.put("user_id", activity.getLoggedInUser()!!.id)
        } catch (e: JSONException) {
            // A failed put is only printed; the vote request below is still sent.
            e.printStackTrace()
        }

        // A new API service is created on every click.
        val homeEndPoint = SpecialEffectsUtils.createApiService(
            BitmapSslUtils.getSslSocketFactory(),
            HomeEndPoint::class.java) as HomeEndPoint

        homeEndPoint.doPerformRTPollClick(jsonObject.toString(),
            activity.roundTable?.id,
            "ROUNDTABLE",
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"))
            .enqueue(EmptyCallback())
    }
}
