/*
 * Completes the create-or-update password flow for the NewChangePassword screen. On body code 200
 * it logs an analytics event and saves the user row with the new password in the local database.
 * It then flags and persists the user model and closes the screen. Codes 281 and 252 are handled
 * separately, and code 253 maps known server messages to localized alerts. A missing body leads to
 * the maintenance check on HTTP 502, or else a generic error.
 */
package app.password.callbacks

import com.jalrivan.app.utils.AlertUtils
import android.util.Log
import app.social.model.SocialResponse
import app.storage.UserEntity
import app.util3.Analytics
import app.utils.CommonUtils
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.TrendItem
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.settings.ChangePasswordNew.NewChangePassword
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdatePasswordCallback(private val screen: NewChangePassword) : Callback<SocialResponse?> {
    /**
     * A network or conversion failure only shows the generic difficulty toast.
     */
    override fun onFailure(call: Call<SocialResponse?>, t: Throwable) {
        ToastUtils.showError(screen, screen.getString(R.string.facing_difficulty_msg))
    }

    override fun onResponse(call: Call<SocialResponse?>, response: Response<SocialResponse?>) {
        if (response.body() != null) {
            val data: SocialResponse = response.body()!!
            if (data.code == 200) {
                // The screen's isChangePassword picks the event name: true gives "Update Password"
                // and false gives "Create Password".
                val thisSubScreen =
                    if (screen.isChangePassword) "Update Password" else "Create Password"


                val parametersEvent = HashMap<String, String>()

                val utils = CommonUtils(12)
                // The event records the current time, formatted by CommonUtils, as UpdatedDate.
                parametersEvent["UpdatedDate"] = utils.formatTimestamp(Date())
                parametersEvent["Component"] = "User"
                Analytics.trackEvent(parametersEvent, thisSubScreen, screen)


                val trendItem: TrendItem?
                trendItem = screen.userModel


                val newPwd = screen.password

                val user = UserEntity()
                // This requires the screen's userModel to be set, since a null model throws here
                // before anything is saved.
                user.userId = trendItem!!.id
                user.username = trendItem.username
                user.password = newPwd

                // The saved row holds the current model's id and username plus the password just
                // entered.
                JalrivanApplication.getInstance().database.userDao().insertUser(user)

                ToastUtils.showSuccess(screen, data.message.toString(), true)
                val userModel = screen.userModel
                // Only a UserAccount model gets setPflag, and this happens before the model is
                // written to preferences, so the stored copy includes the change.
                if (userModel is UserAccount) {
                    val u: UserAccount? = userModel
                    u!!.setPflag()
                }

                PrefsHelper.putObject("KEY_USER_MODEL", screen.userModel)
                // Finishing happens only on success, so on any error path the user stays on the
                // screen to retry.
                screen.finish()
            } else if (data.code == 281) {
                screen.fetchMaintenanceData()
            } else if (data.code == 253) {
                Log.d("password mmg", data.message!!)
                // Server messages must match exactly, case included, to get a specific localized
                // alert. Any other 253 message falls back to the generic account difficulty text.
                if (data.message!! == "The password is too similar to the username.") {
                    AlertUtils.showMessage(
                        screen,
                        screen.getString(R.string.the_password_is_too_similar_to_the_username)
                    )
                } else if (data.message!! == "The password is too similar to the email.") {
                    AlertUtils.showMessage(
                        screen,
                        screen.getString(R.string.the_password_is_too_similar_to_the_email)
                    )
                } else if (data.message!! == "New password cannot be the same as your current password.") {
                    AlertUtils.showMessage(
                        screen,
                        screen.getString(R.string.new_password_cannot_be_the_same_as_your_current_password)
                    )
                } else {
                    AlertUtils.showMessage(
                        screen,
                        screen.getString(R.string.difficulty_acccount_api)
                    )
                }
            } else if (data.code == 252) {
                AlertUtils.showMessage(
                    screen,
                    screen.getString(R.string.error_not_find_user_data)
                )
            } else {
                ToastUtils.showError(screen, data.message.toString())
            }
        } else if (response.code() == 502) {
            screen.fetchMaintenanceData()
        } else {
            ToastUtils.showError(screen, screen.getString(R.string.facing_difficulty_msg))
        }
    }
}
