/*
 * Builds the timeline endpoints through the app's node client, set up with a socket factory and a
 * trust manager; the holder uses it as a lazy initializer, so it runs on first access.
 */
package home.timeline

import app.util3.AppHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.homenew.TimeLineEndPoints

object PrimaryEndPointsFactory : () -> TimeLineEndPoints {
    override fun invoke(): TimeLineEndPoints {
        val sslSocketFactory = BitmapSslUtils.getSslSocketFactory()
        val trustManager = BitmapSslUtils.createTrustManager()
        return AppHelper.instance.createNodeClient(sslSocketFactory, trustManager).create(TimeLineEndPoints::class.java)
    }
}
