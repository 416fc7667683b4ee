/*
 * Builds the timeline endpoints through the analytics tracker's service factory, passing only the
 * socket factory and no trust manager; the holder uses it as the secondary lazy initializer.
 */
package home.timeline

import app.dispatch2.AnalyticsTracker
import app.util3.AppHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.homenew.TimeLineEndPoints

internal object SecondaryEndPointsFactory : () -> TimeLineEndPoints {
    override fun invoke(): TimeLineEndPoints {
        val sslSocketFactory = BitmapSslUtils.getSslSocketFactory()
        return AnalyticsTracker.createService(AppHelper.instance, sslSocketFactory, TimeLineEndPoints::class.java)
    }
}
