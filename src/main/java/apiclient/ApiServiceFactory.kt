package apiclient

import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.profile.RetrofitClientFactory
import javax.net.ssl.SSLSocketFactory

/** Creates an endpoint service on the app's Retrofit client over the given TLS socket factory. */
object ApiServiceFactory {
    @JvmStatic
    fun <T> create(sslSocketFactory: SSLSocketFactory?, service: Class<T>): T =
        RetrofitClientFactory.createClient(sslSocketFactory, BitmapSslUtils.createTrustManager()).create(service)
}
