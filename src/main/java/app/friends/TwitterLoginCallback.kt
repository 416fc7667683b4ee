/*
 * Twitter SDK login callback. On success it reads the token and secret from the activity's
 * twitterSession, not from result, and passes them to saveTwitterToken. Any exception along the
 * way is caught and printed, including one from a null activity or session. failure does nothing.
 */
package app.friends

import com.jalrivan.app.api.login.OAuthCredentials
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.utils.PrefsHelper
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.User

class TwitterLoginCallback(@JvmField val activity: FriendsConnectActivity?) :
    Callback<User>() {
    override fun success(result: Result<User>) {
        val target = activity
        try {
            val data = OAuthCredentials()
            val userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
            // Both values come from the session already held by the activity, so that session must
            // be set before this callback fires.
            data.access_token = target!!.twitterSession!!.authToken.token.toString()
            data.access_token_secret = target.twitterSession!!.authToken.secret.toString()
            target.saveTwitterToken(data.access_token, data.access_token_secret)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun failure(e: TwitterException) {
    }
}
