/*
 * Handles the user details fetch. When the body holds at least one data entry and the first has
 * userInfo, it shows the root layout and stores that username on the activity. Otherwise the only
 * reaction is a toast when the body's code is 253. Failures are ignored, so the layout stays as it
 * was.
 */
package accountsettings.listeners

import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.utils.ToastUtils as ToastHelper
import model.RestoredUserResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserDetailsCallback(private val activity: AccountSettingsActivity) : Callback<RestoredUserResponse> {
    override fun onResponse(call: Call<RestoredUserResponse>, response: Response<RestoredUserResponse>) {
        val userOnboarding = response.body()
        if ((userOnboarding?.data?.size ?: 0) > 0 && userOnboarding?.data?.get(0)?.userInfo != null) {
            activity.getBinding().rootLayout.visibility = View.VISIBLE
            activity.storedUsername = userOnboarding?.data?.get(0)?.userInfo?.username
        } else {
            userOnboarding?.code?.toInt()?.takeIf { it == 253 }?.let {
                ToastHelper.showToast(activity, activity.getString(R.string.error_not_find_user_data))
            }
        }
    }

    override fun onFailure(call: Call<RestoredUserResponse>, t: Throwable) {
    }
}
