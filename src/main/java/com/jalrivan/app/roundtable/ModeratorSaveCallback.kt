/*
 * Handles the server reply to saving the moderator panel. When the HTTP call succeeds and the body
 * status isn't 253, it adds the moderator bio, host details and speakers to the request JSON. It
 * then opens DetailsRTActivity if redirectConfirm is set, otherwise CatTagsRTActivity. Edit state
 * from the activity (jsonEdit, editApiCall) goes along as extras when present. Every path hides
 * the progress bar, and most failure paths show a toast.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.model4.CreateRoundtableResponse
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ModeratorSaveCallback(
    private val activity: ModerPanelRTActivity,
    private val jsonBody: JSONObject
) : Callback<CreateRoundtableResponse?> {

    override fun onResponse(
        call: Call<CreateRoundtableResponse?>,
        response: Response<CreateRoundtableResponse?>
    ) {
        val result = response.body()
        // A null body, whatever the HTTP status, hides the progress bar and shows the generic error.
        if (result != null) {
            // Both checks must pass. A body status of 253 counts as a failed creation even on an
            // HTTP success.
            if (response.isSuccessful && result.status != 253) {
                activity.findViewById<View>(R.id.prgb_mediamodpan).visibility =
                    View.GONE
                if (activity.redirectConfirm != null) {
                    val i = Intent(activity.applicationContext, DetailsRTActivity::class.java)
                    // jsonBody is the object passed in and is changed in place; the extra carries
                    // its string form at this point.
                    jsonBody.put(
                        "bio",
                        activity.findViewById<EditText>(R.id.moderator_intro).text
                            .toString()
                            .trim()
                    )
                    jsonBody.put(
                        "host",
                        activity.hostUsername.trim()
                    )
                    jsonBody.put(
                        "hostName",
                        activity.hostName.trim()
                    )
                    jsonBody.put("hostID", activity.hostId)
                    jsonBody.put("speakers", activity.speakersJson)
                    // The speakers_edit key is dropped from the payload sent to the details
                    // screen. The CatTags branch below sends jsonBody with that key left as it
                    // was.
                    jsonBody.remove("speakers_edit")
                    i.putExtra("jobjsend", jsonBody.toString())

                    // In this branch both edit extras depend on editApiCall being non-empty, and
                    // jsoneditobj is the raw jsonEdit string without the added fields.
                    if (!activity.editApiCall.isNullOrEmpty()) {
                        i.putExtra(
                            "jsoneditobj",
                            activity.jsonEdit.toString()
                        )
                        i.putExtra(
                            "editApicall",
                            activity.editApiCall
                        )
                    }
                    activity.startActivity(i)
                } else {
                    val i = Intent(activity.applicationContext, CatTagsRTActivity::class.java)
                    i.putExtra("jobjsend", jsonBody.toString())
                    // Here jsoneditobj is sent whenever jsonEdit is non-empty, as a parsed copy
                    // with bio, host, hostName, hostID and speakers added. jsonEdit must then hold
                    // a JSON object string, or the constructor throws. editApiCall is checked on
                    // its own below.
                    if (!activity.jsonEdit.isNullOrEmpty()) {
                        val jsonObjectEdit = JSONObject(activity.jsonEdit)
                        jsonObjectEdit.put(
                            "bio",
                            activity.findViewById<EditText>(R.id.moderator_intro).text
                                .toString()
                                .trim()
                        )
                        jsonObjectEdit.put(
                            "host",
                            activity.hostUsername.trim()
                        )
                        jsonObjectEdit.put(
                            "hostName",
                            activity.hostName.trim()
                        )
                        jsonObjectEdit.put(
                            "hostID",
                            activity.hostId.trim()
                        )
                        jsonObjectEdit.put(
                            "speakers",
                            activity.speakersJson
                        )
                        i.putExtra(
                            "jsoneditobj",
                            jsonObjectEdit.toString()
                        )
                    }
                    if (!activity.editApiCall.isNullOrEmpty()) {
                        i.putExtra(
                            "editApicall",
                            activity.editApiCall
                        )
                    }
                    activity.startActivity(i)
                }
            } else {
                if (result.status == 253) {
                    activity.findViewById<View>(R.id.prgb_mediamodpan).visibility =
                        View.GONE
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.error_failed_to_create_rt)
                    )
                } else {
                    activity.findViewById<View>(R.id.prgb_mediamodpan).visibility =
                        View.GONE
                    // response.message() is the HTTP reason phrase. When it is null or empty, this
                    // path hides the progress bar but shows no toast.
                    val msg = response.message()
                    if (!msg.isNullOrEmpty()) {
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.facing_difficulty_rt)
                        )
                    }
                }
            }
        } else {
            activity.findViewById<View>(R.id.prgb_mediamodpan).visibility = View.GONE
            ToastUtils.showToast(
                activity,
                activity.getString(R.string.facing_difficulty_rt)
            )
        }
    }

    /**
     * Runs when no HTTP response arrives. It hides the progress bar and shows the generic toast.
     */
    override fun onFailure(call: Call<CreateRoundtableResponse?>, t: Throwable) {
        activity.findViewById<View>(R.id.prgb_mediamodpan).visibility = View.GONE
        ToastUtils.showToast(
            activity,
            activity.getString(R.string.facing_difficulty_rt)
        )
    }
}
