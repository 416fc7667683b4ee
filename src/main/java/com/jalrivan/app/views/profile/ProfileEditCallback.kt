/*
 * Receives the result of a profile-edit request. On success it hands a ResponseHandler to the UI
 * thread, built from the code, the activity, the response text and the fixed value 3. On error it
 * shows only the generic account-API toast, and errorMsg is not used.
 */
package com.jalrivan.app.views.profile

import com.jalrivan.app.R
import com.jalrivan.app.roundtable.activities.ResponseHandler
import app.core.ResultListener
import com.jalrivan.app.utils.ToastUtils

class ProfileEditCallback(
    val activity: ProfileEditActivity
) : ResultListener {

    override fun onResult(code: Int, responseData: String) {
        activity.runOnUiThread(
            ResponseHandler(
                code,
                activity,
                responseData,
                3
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
