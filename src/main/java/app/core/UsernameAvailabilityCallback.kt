/*
 * Turns the username availability response into the state of WelcomeActivity's label and save
 * button. Only code "200" enables the save button. A network failure, code "252" and any code
 * other than "281" call disableSubmitButton. If the trimmed input names the current user (as
 * UserUtils.isCurrentUser decides), the red "taken" label is not shown.
 */
package app.core

import androidx.core.content.ContextCompat
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.utils.UserUtils
import app.social.model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the username availability check.
 * Updates the username availability label (green when free, red when taken) and,
 * when the username is free, enables the set-username button.
 */
class UsernameAvailabilityCallback(
    val activity: WelcomeActivity
) : Callback<ApiResponse> {

    /**
     * On a network failure the button is disabled, the API difficulty message is set as the
     * input's error, and the availability label is hidden.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        val disableIndex = WelcomeActivity.DEFAULT_INDEX
        activity.disableSubmitButton()
        activity.binding.usernameInput.error = activity.getString(R.string.difficulty_acccount_api)
        activity.binding.usernameStatusText.visibility = View.GONE
    }

    /**
     * Codes are strings read from the body: "200" available, "252" taken, "281" maintenance,
     * anything else not available. 502 is checked only when the response is not successful.
     */
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        // A non-2xx status other than 502 leaves the label and button exactly as the text watcher
        // left them.
        if (!response.isSuccessful) {
            if (response.code() == 502) {
                activity.fetchMaintenanceData()
            }
            return
        }
        // The !! throws if a successful response arrives with an empty body.
        val apiResponse = response.body()!!
        if (apiResponse.code == "200") {
            activity.binding.usernameStatusText.visibility = View.VISIBLE
            activity.binding.usernameStatusText.text = activity.getString(R.string.this_username_is_available)
            activity.binding.usernameStatusText.setTextColor(activity.getColor(R.color.username_available))
            // This is the only path in this callback that re-enables the save button. It also
            // restores the button's rounded background and white text.
            activity.binding.saveUsernameButton.isEnabled = true
            activity.binding.saveUsernameButton.setBackgroundResource(R.drawable.krectangleround_textbox)
            activity.binding.saveUsernameButton.setTextColor(ContextCompat.getColor(activity, R.color.white))
            return
        }
        if (apiResponse.code == "252") {
            val disableIndex = WelcomeActivity.DEFAULT_INDEX
            activity.disableSubmitButton()
            // The trim drops leading and trailing spaces and control characters. If the current
            // user "sam" types " sam ", the trimmed text is "sam", so no red label appears, but
            // the button stays disabled.
            val username = activity.binding.usernameInput.text.toString().trim { it <= ' ' }
            if (!UserUtils.isCurrentUser(username)) {
                activity.binding.usernameStatusText.visibility = View.VISIBLE
                activity.binding.usernameStatusText.text = activity.getString(R.string.error_user_exist)
                activity.binding.usernameStatusText.setTextColor(activity.getColor(R.color.kred))
            }
            return
        }
        // Any code outside "200", "252" and "281", such as "204", ends up here and shows the plain
        // "Username is not available" label.
        if (apiResponse.code != "281") {
            val disableIndex = WelcomeActivity.DEFAULT_INDEX
            activity.disableSubmitButton()
            val username = activity.binding.usernameInput.text.toString().trim { it <= ' ' }
            if (!UserUtils.isCurrentUser(username)) {
                activity.binding.usernameStatusText.visibility = View.VISIBLE
                activity.binding.usernameStatusText.text = "Username is not available"
                activity.binding.usernameStatusText.setTextColor(activity.getColor(R.color.kred))
            }
        } else {
            // Only code "281" reaches this branch and switches to maintenance, and it leaves the
            // label and button untouched.
            activity.fetchMaintenanceData()
        }
    }
}
