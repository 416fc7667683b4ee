/*
 * Handles the Retrofit reply for a roundtable's join requests by filling in JoinRequestRTActivity.
 * On status 200 it stores the first data entry's requestUserList on the activity and writes the
 * two count labels. It then builds a JoinRequestAdapter and attaches it to the recycler, looking
 * each view up through findViewCached. Status 253 or 255 shows a not-found message. Any other
 * status, a missing body or a failed call shows the generic difficulty error.
 */
package com.jalrivan.app.roundtable

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.ui.JoinRequestAdapter
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import model.JoinRequestResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JoinRequestCallback(private val activity: JoinRequestRTActivity) : Callback<JoinRequestResponse> {

    override fun onResponse(
        call: Call<JoinRequestResponse>,
        response: Response<JoinRequestResponse>
    ) {
        // Retrofit gives a null body for non-2xx responses, which falls through to the error toast
        // after the elvis operator.
        val data = response.body()
        data?.let {
            // A 200 needs a non-empty data list whose first entry has a requestUserList; otherwise
            // the generic error is shown.
            if (data.status == 200) {
                val requestUserList = data.data?.getOrNull(0)?.requestUserList
                if (requestUserList == null) {
                    ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
                    return
                }
                // Stored on the activity first, since the labels and the adapter read the list
                // back from there. With 5 requests and a requestVisitorCount of 2, the dynamic
                // label reads 3 and the total label /5. roundTableData and its requestVisitorCount
                // must already be set, as the !! throws otherwise.
                activity.requestList = requestUserList
                (activity.findViewCached(R.id.txt_totalcount) as TextView).text =
                    "/" + activity.requestList!!.size
                (activity.findViewCached(R.id.txt_dynamicCount) as TextView).text =
                    (activity.requestList!!.size - activity.roundTableData?.requestVisitorCount!!).toString()
                activity.adapter = JoinRequestAdapter(
                    activity.requestList!!,
                    activity.applicationContext,
                    activity
                )

                (activity.findViewCached(R.id.recycler_joinreq_rt) as RecyclerView).setHasFixedSize(true)
                (activity.findViewCached(R.id.recycler_joinreq_rt) as RecyclerView).layoutManager =
                    LinearLayoutManager(activity)
                (activity.findViewCached(R.id.recycler_joinreq_rt) as RecyclerView).adapter =
                    activity.adapter
            } else if (data.status == 253 || data.status == 255) {
                ToastUtils.showToast(activity,activity.getString(R.string.could_not_find_details_of_this_roundtable))
            } else {
                ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
            }
        } ?: ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
    }

    /**
     * Network errors and response conversion failures land here and get the same generic error as
     * an unexpected status.
     */
    override fun onFailure(call: Call<JoinRequestResponse>, t: Throwable) {
        ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
    }
}
