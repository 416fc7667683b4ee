/*
 * Background response handler for the VerifyOldPassword screen that is silent on success. A 200
 * body stores the first data element as the session id. Code 281 or HTTP 502 runs the maintenance
 * check. A missing body with any other status shows the generic toast. Other codes and network
 * failures do nothing visible.
 */
package app.password.callbacks

import model.ApiResponse

import app.core.AppState
import com.jalrivan.app.R
import com.jalrivan.app.settings.ChangePasswordNew.VerifyOldPassword
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyOldPasswordSilentCallback(private val screen: VerifyOldPassword) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        // The branch depends only on whether a body is present, not on the status, so a body on an
        // error status still has its code read.
        if (response.body() != null) {
            val resp = response.body()
            if (resp!!.code == 200) {
                if (!resp.data.isNullOrEmpty())
                    AppState.sessionId = resp.data?.get(0).toString()
            } else if (resp.code == 281) {
                screen.fetchMaintenanceData()
            }
        } else if (response.code() == 502) {
            screen.fetchMaintenanceData()
        } else {
            ToastUtils.showError(
                screen, screen.getString(
                    R.string.facing_difficulty_msg
                )
            )
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // Failures are ignored for this background request.
    }
}
