/*
 * Handles two buttons on the invite screen, chosen by clickId: 0 goes back and any other value
 * opens PastRtActivity with the past round tables. When no past round tables are loaded, a toast
 * is shown instead, and isReady decides its text.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import java.util.Calendar

class InviteClickListener(
    val clickId: Int,
    val activity: InviteRTActivity
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (clickId) {

            // Back button
            0 -> {
                activity.onBackPressed()
            }

            // Opens the list of past round tables
            else -> {
                // activity.calendar is reset to the current time on every click.
                activity.calendar = Calendar.getInstance()
                val year = activity.calendar?.get(Calendar.YEAR)!!
                val month = activity.calendar?.get(Calendar.MONTH)!!
                val day = activity.calendar?.get(Calendar.DAY_OF_MONTH)!!

                if (activity.pastRoundtables != null) {
                    val intent = Intent(activity.applicationContext, PastRtActivity::class.java)
                    val bundle = Bundle()
                    // The list travels as a Serializable inside a nested Bundle under BUNDLE, and
                    // the ids travel as the string form of pastRtIds under past_rts_arr; the
                    // result returns with request code 1.
                    bundle.putSerializable("databottom", activity.pastRoundtables)

                    intent.putExtra("past_rts_arr", activity.pastRtIds.toString())
                    intent.putExtra("BUNDLE", bundle)
                    activity.startActivityForResult(intent, 1)
                } else {
                    if (activity.isReady) {
                        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.you_don_t_have_any_previous_round_tables))
                    }
                }
            }
        }
    }
}
