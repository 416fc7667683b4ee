/*
 * Creates the round-table endpoint by passing the default app instance, an SSL socket factory and
 * the endpoint class to AnalyticsTracker.createService, then casts the result.
 */
package dependencies

import app.util3.AppHelper
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import app.dispatch2.AnalyticsTracker

object RoundTableEndpointProvider : () -> RoundTableEndPoint {
    override fun invoke(): RoundTableEndPoint {
        return AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java) as RoundTableEndPoint
    }
}
