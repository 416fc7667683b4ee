/*
 * Retrofit callback that applies a key-moment lookup to the PlayRTRecordings screen. When the
 * response body holds at least one key moment, it hides the add view, shows the display view and
 * the edit icon, and passes the first moment's chapter to the activity. It also stores that
 * moment's id on the activity's roundTable. A non-200 success, an HTTP error and a network failure
 * all show the same toast. An empty or null data list returns without touching the screen.
 */
package com.jalrivan.app.roundtable.activities

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrivan.app.R
import app.model4.KeyMoment
import app.model4.KeyMomentResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util5.AppUtils
import com.jalrivan.app.utils.ToastUtils

class KeyMomentsCallback(private val activity: PlayRTRecordings) : Callback<KeyMomentResponse> {
    override fun onResponse(call: Call<KeyMomentResponse>, response: Response<KeyMomentResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // isSuccessful is also true for other 2xx codes such as 204. Those codes reach the
            // error toast below rather than the display branch.
            if (response.code() == 200) {
                val body = response.body()!!
                if (!body.data.isNullOrEmpty()) {
                    if (body.data?.size!! > 0) {
                        AppUtils.showIfNotNull(activity.findViewById<ConstraintLayout>(R.id.ccDisplayKeyMoments))
                        AppUtils.goneIfNotNull(activity.findViewById<ConstraintLayout>(R.id.ccAddKeyMoment))
                        AppUtils.showIfNotNull(activity.findViewById<ImageView>(R.id.ivEditKeyMoment))
                        // Only the first key moment is used. A null element falls back to a
                        // default KeyMoment.
                        val keyMomentTemp: KeyMoment = body.data?.get(0) ?: KeyMoment()
                        activity.showKeyMomentChapter(keyMomentTemp.chapter)
                        val post = activity.roundTable
                        if(post != null){
                            // A null keyMomentId is stored as an empty string. If roundTable is
                            // null, the id is not kept anywhere.
                            post.keyMomentId = keyMomentTemp.keyMomentId ?:""
                        }

                    }
                } else {
                    return
                }

            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
            }
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
        }
    }

    override fun onFailure(call: Call<KeyMomentResponse>, t: Throwable) {
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
