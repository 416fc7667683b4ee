/*
 * Receives a profile-edit list result. On success it runs a ListUpdateTask on the UI thread with
 * the code, the activity, the response text and the user list given at construction. On error it
 * shows the generic account-API toast, and errorMsg is not used.
 */
package com.jalrivan.app.views.profile

import com.jalrivan.app.R
import app.core.ResultListener
import app.social.model.UserSummary
import app.friends.ListUpdateTask
import com.jalrivan.app.utils.ToastUtils

class ProfileEditListCallback(
    val activity: ProfileEditActivity,
    val list: ArrayList<UserSummary>
) : ResultListener {

    override fun onResult(code: Int, responseData: String) {
        activity.runOnUiThread(
            ListUpdateTask(
                code,
                activity,
                responseData,
                list
            )
        )
    }

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(
            activity,
            activity.getString(R.string.difficulty_acccount_api)
        )
    }
}
