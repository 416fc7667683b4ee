package app.friends

import com.jalrivan.app.api.login.OAuthCredentials
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.utils.PrefsHelper
import com.twitter.sdk.android.core.b_2
import com.twitter.sdk.android.core.models.p_2
import com.twitter.sdk.android.core.o_2
import errors.RequestError
import results.CallResult

class TwitterLoginCallback(@JvmField val activity: FriendsConnectActivity?) :
    b_2<p_2>() {
    override fun b(result: CallResult) {
        val target = activity
        // The token and secret are read from the activity's twitterSession, not from result.
        try {
            val data = OAuthCredentials()
            val userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
            data.access_token = (target!!.twitterSession!!.a() as o_2).b.toString()
            data.access_token_secret = (target.twitterSession!!.a() as o_2).c.toString()
            target.saveTwitterToken(data.access_token, data.access_token_secret)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun a(e: RequestError) {
    }
}
