/*
 * A Runnable that applies the result of a follow action to the PlayRTRecordings screen. On a body
 * status of 200, it reads the following flag from the first data entry. If listType is a list
 * name, it stores the flag on the Session at position in panelists or audience and refreshes that
 * RecyclerView. For any other listType, it passes the flag to showFollowMenu. Other body statuses
 * and HTTP errors lead to the maintenance-data request, a toast, or a message dialog. Because it
 * touches views, it has to run on the UI thread.
 */
package com.jalrivan.app.roundtable.activities

import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.Adapter.ViewerListAdapter
import model.ApiResponse
import app.model4.Session
import app.model4.followed
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils
import java.io.IOException

/** A follow reply's data entry (Gson reads ApiResponse's data as maps): whether the viewer now follows the user. */
private val Any.following: Boolean? get() = (this as? Map<*, *>)?.get("following") as? Boolean

/**
 * listType picks the target list. position is the viewer's index in that list; when it is null,
 * the list is still refreshed but no Session changes.
 */
class RoundTableResponseTask(
    private val response: Response<ApiResponse>,
    private val listType: String,
    private val recordings: PlayRTRecordings,
    private val viewer: Session,
    private val position: Int?
) : Runnable {

    override fun run() {
        if (response.isSuccessful) {
            val apiResponse = response.body()
            if (apiResponse != null) {
                when {
                    apiResponse.status == 200 -> {

                        try {

                            // A null data list or null first entry ends the task with no UI
                            // change. An empty list throws here and is logged by the outer catch.
                            if (apiResponse.data == null || apiResponse.data!![0] == null) {
                                return
                            }

                            try {


                                if (listType == "panelistList") {

                                    // A missing or non-Boolean following value skips the update,
                                    // but the list below is still refreshed.
                                    apiResponse.data?.get(0)?.following?.let {
                                        position?.let { pos ->
                                            recordings.panelists[pos].followed = it
                                        }
                                    }

                                    // The adapter cast is nullable, so a list without an adapter
                                    // skips both showMenu and the refresh.
                                    val panelListView: RecyclerView = recordings.findViewById(R.id.panelist_list)
                                    (panelListView.adapter as ViewerListAdapter?)?.showMenu(viewer)
                                    panelListView.adapter?.notifyDataSetChanged()

                                } else if (listType == "audienceList") {

                                    apiResponse.data?.get(0)?.following?.let {
                                        position?.let { pos ->
                                            recordings.audience[pos].followed = it
                                        }
                                    }

                                    val audienceListView: RecyclerView = recordings.findViewById(R.id.audience_list)
                                    (audienceListView.adapter as ViewerListAdapter?)?.showMenu(viewer)
                                    audienceListView.adapter?.notifyDataSetChanged()

                                } else {


                                    // Any other listType updates no Session. Only the follow menu
                                    // receives the new state, and position is unused.
                                    apiResponse.data?.get(0)?.following?.let {

                                        recordings.showFollowMenu(it)
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    }
                    // Status 281 enqueues the maintenance-data request handled by LoginCallback,
                    // the same path an HTTP 502 takes below.
                    apiResponse.status == 281 -> {

                        recordings.loginEndPoint.maintananceData.enqueue(LoginCallback(recordings))
                    }

                    apiResponse.status == 254 -> {
                        ToastUtils.showToast(
                            recordings,
                            recordings.getString(R.string.difficulty_acccount_api)
                        )

                    }

                    apiResponse.status == 253 -> {
                        ToastUtils.showToast(
                            recordings,
                            recordings.getString(R.string.user_doesn_t_exist)
                        )
                    }
                    else -> {
                        // A null message means no dialog is created, so an unlisted status with no
                        // message ends without feedback.
                        val dialog = apiResponse.message?.let {
                            recordings.createMessageDialog(it)
                        }
                        dialog?.show()
                    }
                }
            }
        } else {
            // This is the HTTP-level error branch. A 502 goes to the maintenance-data request; any
            // other code shows the raw error body text in a dialog.
            if (response.code() == 502) {
                recordings.loginEndPoint.maintananceData.enqueue(LoginCallback(recordings))
            } else {
                try {
                    // A failure while reading the error body is only logged, and no dialog
                    // appears.
                    val error = response.errorBody()!!.string()

                    recordings.createMessageDialog(error).show()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }


}
