/*
 * Creates the SettingsEndPoint Retrofit service once, on first access, with the socket factory and
 * trust manager from BitmapSslUtils.
 */
package app.settings

import com.jalrivan.app.api.RetrofitFactory
import com.jalrivan.app.settings.SettingsEndPoint
import com.jalrivan.app.utils.BitmapSslUtils

class SettingsEndpointHolder {
    val settingsEndpoint: Lazy<SettingsEndPoint> = lazy {
        RetrofitFactory.getUB(
            BitmapSslUtils.getSslSocketFactory(),
            BitmapSslUtils.createTrustManager()
        ).create(SettingsEndPoint::class.java)
    }
}
