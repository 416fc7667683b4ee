/*
 * Builds the timeline endpoints through the special-effects helper's service factory, passing the
 * app instance and the socket factory; the holder uses it as the tertiary lazy initializer.
 */
package home.timeline

import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.homenew.TimeLineEndPoints

internal object TertiaryEndPointsFactory : () -> TimeLineEndPoints {
    override fun invoke(): TimeLineEndPoints {
        val sslSocketFactory = BitmapSslUtils.getSslSocketFactory()
        return SpecialEffectsUtils.createServiceWith(AppHelper.instance, sslSocketFactory, TimeLineEndPoints::class.java)
    }
}
