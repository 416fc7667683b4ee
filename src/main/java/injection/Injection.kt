/*
 * Creates the home endpoint service that the presenters read from, built anew on every call.
 */
package injection

import com.jalrivan.app.api.home.HomeEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.profile.RetrofitClientFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Hands the presenters the service they read from.
 */
object Injection {
    /**
     * The factory's client is rebuilt with an RxJava2 call adapter so that endpoint methods can
     * return Rx streams.
     */
    @JvmStatic
    fun provideRepository(): HomeEndPoint =
        RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .newBuilder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            .create(HomeEndPoint::class.java)
}
