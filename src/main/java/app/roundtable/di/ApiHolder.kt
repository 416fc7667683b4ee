/*
 * Holds lazily created values for the round-table feature: the stored user account and two
 * RoundTableEndPoint clients, one built through AnalyticsTracker and one built against a fixed
 * mock base URL. Each value is created on first access and reused after that.
 */
package app.roundtable.di

import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.RetrofitClientFactory
import app.dispatch2.AnalyticsTracker
import app.util3.AppHelper

class ApiHolder {

    val userModel : UserAccount by lazy {
        // Reads the account saved under the key KEY_USER_MODEL from preferences on first access.
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
    }

    /**
     * Retrofit client to call roundtable endpoints.
     * Created lazily on first access.
     */
    val endpoint: RoundTableEndPoint by lazy {
        AnalyticsTracker.createService(
            AppHelper.instance,
            BitmapSslUtils.getSslSocketFactory(),
            RoundTableEndPoint::class.java
        ) as RoundTableEndPoint
    }

    val service : RoundTableEndPoint by lazy {
        RetrofitClientFactory.createClientWithBaseUrl(BitmapSslUtils.getSslSocketFactory(),
            BitmapSslUtils.createTrustManager(), "https://roundtable-mock.example/").create(RoundTableEndPoint::class.java) as RoundTableEndPoint
    }
}
