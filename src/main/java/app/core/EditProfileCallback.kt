/*
 * Retrofit callback for the edit-profile call that UsernameUpdateCallback enqueues. A network
 * failure or an error status only logs "failed" under the "user data" tag. A success rewrites
 * WelcomeActivity's status and greeting texts, takes the username editor out of edit mode and
 * saves activity.userModel under "KEY_USER_MODEL".
 */
package app.core

import timber.log.Timber
import androidx.core.content.ContextCompat
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edit-profile response: refreshes the greeting and status texts, hides the username editor
 * and persists the user model with the new name.
 */
class EditProfileCallback(
    val activity: WelcomeActivity,
    val username: String
) : Callback<UserAccount> {

    override fun onFailure(call: Call<UserAccount>, t: Throwable) {
        Timber.tag("user data").e("failed")
    }

    /**
     * This runs for any HTTP response; error statuses are logged and skipped. It never reads the body.
     */
    override fun onResponse(call: Call<UserAccount>, response: Response<UserAccount>) {
        if (!response.isSuccessful) {
            Timber.tag("user data").e("failed")
            return
        }
        // When greetingText holds text, this block first sets it to "@" plus the username. That
        // value is non-empty, so the next block always overwrites it. For username "sam", the
        // greeting goes from "@sam" to the hi string plus " sam".
        if (activity.binding.greetingText.text != null) {
            activity.binding.statusText.setTextColor(ContextCompat.getColor(activity, R.color.kgreen))
            activity.binding.statusText.text = activity.getString(R.string.your_username_has_been_updated)
            activity.binding.greetingText.visibility = View.VISIBLE
            activity.binding.greetingText.text = "@" + activity.userModel!!.username
        }
        if (activity.binding.greetingText.text != null && activity.binding.greetingText.text!!.isNotEmpty()) {
            activity.binding.greetingText.visibility = View.VISIBLE
            activity.binding.greetingText.text = activity.getString(R.string.hi) + " " + activity.userModel!!.username
        }
        // This is the exit from edit mode: the read-only username shows again, and the input, save
        // button and availability label are hidden.
        activity.binding.usernameText.visibility = View.VISIBLE
        activity.binding.usernameInput.visibility = View.GONE
        activity.binding.saveUsernameButton.visibility = View.GONE
        activity.binding.usernameStatusText.visibility = View.GONE
        // The name is set before the model is saved, so the stored copy carries both this name and
        // the username set earlier by UsernameUpdateCallback.
        activity.userModel!!.name = username
        PrefsHelper.putObject("KEY_USER_MODEL", activity.userModel)
    }
}
