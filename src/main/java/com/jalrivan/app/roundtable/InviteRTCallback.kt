/*
 * Retrofit callback for the past-roundtables request made by the invite screen. On failure or an
 * HTTP error it hides the prgb_mediainvitevis progress bar and shows a toast. On a body with
 * status 200 and a non-empty data list, it stores the list in pastRoundtables. If pastRtIds is
 * also non-empty, it marks past_attendees with a green tick and shows the summed viewers_count of
 * the listed roundtables. A body status of 255 only sets isReady.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import model.PastRoundtablesResponse
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InviteRTCallback(
    private val activity: InviteRTActivity
) : Callback<PastRoundtablesResponse> {
    override fun onFailure(call: Call<PastRoundtablesResponse>, t: Throwable) {
        activity.findViewById<View>(R.id.prgb_mediainvitevis).visibility = View.GONE
        ToastUtils.show(
            activity,
            activity.getString(R.string.facing_difficulty_rt)
        )
    }

    override fun onResponse(
        call: Call<PastRoundtablesResponse>,
        response: Response<PastRoundtablesResponse>
    ) {
        // Non-2xx HTTP replies go to the final else; a 2xx reply is then judged by the status
        // field inside its body.
        if (response.isSuccessful) {
            var baseResponse: PastRoundtablesResponse? = response.body()
            var status: Int? = baseResponse?.status

            // A null body or a null status fails this check. Status 255 is caught next, and any
            // other value shows the generic error toast.
            val isValidStatus = baseResponse != null &&
                    status != null &&
                    status == 200

            if (isValidStatus) {
                activity.findViewById<View>(R.id.prgb_mediainvitevis).visibility = View.GONE
                // A missing data list is treated as an empty one.
                if ((baseResponse?.data?.size ?: 0) > 0) {
                    activity.pastRoundtables = baseResponse?.data

                    if (activity.pastRoundtables != null &&
                        activity.pastRoundtables!!.size > 0 &&
                        activity.pastRtIds.length() > 0
                    ) {

                        activity.findViewById<ImageView>(R.id.past_attendees)
                            .setImageDrawable(
                                activity.resources
                                    .getDrawable(R.drawable.ic_tick_green)
                            )

                        // Each past roundtable's id is matched against pastRtIds, which is rebuilt
                        // as a list of id strings by stripping the JSON brackets, splitting on
                        // commas and removing quotes. For example, ["12","7"] gives 12 and 7, so a
                        // roundtable with id 7 and viewers_count 30 adds 30 to attCount.
                        var attCount = 0
                        for (i in activity.pastRoundtables!!) {
                            if (activity.pastRtIds
                                    .toString()
                                    .trim('[', ']')
                                    .split(',')
                                    .map { it.trim().trim('"') }
                                    .contains(i?.id.toString())
                            )
                                // This sums viewers_count over every past roundtable whose id
                                // is listed in pastRtIds.
                                attCount += i?.viewers_count!!
                        }
                        activity.findViewById<TextView>(R.id.all_selected_attendies)
                            .setText(attCount.toString())
                    }
                }
            } else if (status == 255) {
                activity.isReady = true
            } else {
                activity.findViewById<View>(R.id.prgb_mediainvitevis).visibility = View.GONE
                ToastUtils.show(
                    activity,
                    activity.getString(R.string.facing_difficulty_rt)
                )
            }

        } else {
            activity.findViewById<View>(R.id.prgb_mediainvitevis).visibility = View.GONE
            // A null or empty HTTP status message shows no toast, so the user only sees the
            // progress bar disappear.
            if (!response.message().isNullOrEmpty()) {
                ToastUtils.show(
                    activity,
                    response.message()
                )
            }
        }
    }
}
