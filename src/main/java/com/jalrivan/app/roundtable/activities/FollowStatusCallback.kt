/*
 * Handles the reply to a follow-status request. Only a successful reply with a body and HTTP 200
 * is used: it closes the progress dialog, copies the reply's isFollowing flag onto the
 * PlayRTRecordings screen, and then asks that screen to redraw its follow button.
 */
package com.jalrivan.app.roundtable.activities

import app.util5.AppUtils
import app.model7.MutualFollowerData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FollowStatusCallback(private val recordings: PlayRTRecordings) : Callback<MutualFollowerData> {
    override fun onResponse(call: Call<MutualFollowerData>, response: Response<MutualFollowerData>) {
        AppUtils.dismissDialog()
        if (response.isSuccessful) {
            response.body()?.let { followerData ->
                if (response.code() == 200) {
                    AppUtils.dismissDialog()
                    recordings.isFollowing = followerData.data.isFollowing
                    PlayRTRecordings.updateFollowButton(recordings)
                }
            }
        }
    }

    override fun onFailure(call: Call<MutualFollowerData>, t: Throwable) {
    }
}
