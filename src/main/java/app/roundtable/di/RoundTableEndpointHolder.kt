package app.roundtable.di

import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import app.dispatch2.AnalyticsTracker
import app.util3.AppHelper

/**
 * Holds the API instance for RoundTable endpoints.
 */
class RoundTableEndpointHolder {

    /**
     * Retrofit client to call roundtable endpoints.
     * Created lazily on first access.
     */
    val endpoint: RoundTableEndPoint by lazy {
        // The cast throws ClassCastException on first access if createService returns another
        // type.
        AnalyticsTracker.createService(
            AppHelper.instance,
            BitmapSslUtils.getSslSocketFactory(),
            RoundTableEndPoint::class.java
        ) as RoundTableEndPoint
    }
}
