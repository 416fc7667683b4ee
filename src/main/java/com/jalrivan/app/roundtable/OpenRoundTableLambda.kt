/*
 * Opens the round table screen for the id carried in the first entry of an action response.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.utils.StatusResult
import retrofit2.Response

class OpenRoundTableLambda(
    private val activity: AllEpisodesRTActivity,
    private val finalData: StatusResult<Response<ActionResponse>>) : Function0<Unit> {
    override fun invoke() {
        // The data is asserted non-null, while a missing body, data list or rt_id falls back to an
        // empty id.
        val rtId = finalData.data!!.body()?.data?.get(0)?.rt_id ?: ""
        val intent = Intent(activity, RoundTableActivity::class.java)
        intent.putExtra("R_ID", rtId)
        activity.startActivity(intent)
    }

}
