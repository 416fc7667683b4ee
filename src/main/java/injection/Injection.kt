package injection

import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.profile.RetrofitClientFactory

/**
 * Hands the presenters the service they read from.
 */
object Injection {
    @JvmStatic
    fun provideRepository(): HomeEndPoint =
        RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(HomeEndPoint::class.java)
}
