/*
 * Handles the server reply to a round table create request from NatureRTActivity. Every outcome
 * hides the prgb_media progress bar, and failures end in an error toast. On status 200 the first
 * data item's id and code are added to the activity's request JSON. An analytics Create event is
 * then logged, and the JSON is handed as a string to ModerPanelRTActivity.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import app.model4.RoundTableResponse2
import app.util3.Analytics
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateRoundTableCallback(
    val activity: NatureRTActivity,
    val requestJson: JSONObject
) : Callback<RoundTableResponse2> {

    /**
     * Retrofit calls this when no reply arrived or the reply could not be processed, so the
     * generic difficulty message is shown.
     */
    override fun onFailure(call: Call<RoundTableResponse2>, throwable: Throwable) {
        val progressBar = activity.findViewById<View>(R.id.prgb_media)
        progressBar.visibility = View.GONE

        ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
    }

    override fun onResponse(
        call: Call<RoundTableResponse2>,
        response: Response<RoundTableResponse2>
    ) {
        val body = response.body()

        // Retrofit gives a null body on non-2xx replies, so those replies end here too, as well as
        // any empty 2xx body.
        if (body == null) {
            activity.findViewById<View>(R.id.prgb_media).visibility = View.GONE
            ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
            return
        }

        // status is a code inside the body, not the HTTP code; 253 gets its own message and any
        // other value gets the generic one.
        when (body.status) {

            200 -> {
                val progressBar = activity.findViewById<View>(R.id.prgb_media)
                progressBar.visibility = View.GONE

                val svUrlRtCreate = AppState.urlRtCreate

                // The !! throws NullPointerException when data, its first item, time or start is
                // null, before anything is navigated to or logged.
                val sv_timestamp_rt_create = body.data?.get(0)?.time?.start!!
                val sv_rtid_rt_create = body.data?.get(0)?.id
                // This mutates the caller's requestJson before toString below, so the extra
                // carries both keys; in org.json a null value removes the key instead of storing
                // it.
                requestJson.put("roundtable_id", sv_rtid_rt_create)

                val sv_roundtable_code_rt_create = body.data?.get(0)?.roundtable_code
                requestJson.put("roundtable_code", sv_roundtable_code_rt_create)

                // Open the moderator panel with the request data
                val intent = Intent(activity, ModerPanelRTActivity::class.java)
                intent.putExtra("jobjsend", requestJson.toString())

                // Analytics tracking for RT Create
                val roundTableResponseData = body.data?.get(0)
                val genericParams = HashMap<String, String>()
                genericParams["RoundTableID"] = roundTableResponseData?.id.toString()
                genericParams["Name"] = roundTableResponseData?.name.toString()

                // Matching is case-sensitive and a null openToAll matches nothing, so an unknown
                // value leaves K Type unset while K SubType still records the raw text, or "null".
                if (roundTableResponseData?.openToAll.equals("AUDIO_STREAMING", ignoreCase = false)) {
                    genericParams["K Type"] = "Audio"
                } else if (roundTableResponseData?.openToAll.equals("VIDEO_STREAMING", ignoreCase = false)) {
                    genericParams["K Type"] = "Video"
                } else if (roundTableResponseData?.openToAll.equals("RECORDING_BASED", ignoreCase = false)) {
                    genericParams["K Type"] = "Recorded"
                }

                genericParams["K SubType"] = roundTableResponseData?.openToAll.toString()
                genericParams["Audience Interaction"] = "0"
                genericParams["Component"] = "RoundTable"
                Analytics.trackEvent(genericParams, "Create", activity)


                activity.startActivityForResult(intent, 1)

            }

            253 -> {
                val progressBar = activity.findViewById<View>(R.id.prgb_media)
                progressBar.visibility = View.GONE

                ToastUtils.showError(activity, activity.getString(R.string.error_failed_to_create_rt))
            }

            else -> {
                val progressBar = activity.findViewById<View>(R.id.prgb_media)
                progressBar.visibility = View.GONE

                ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
            }
        }
    }
}
