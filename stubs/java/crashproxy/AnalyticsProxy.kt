// Stand-in: Crashlytics' analytics deferred proxy (internal) under the name the app's merged code uses: the handlers
// queued until analytics is available, then the breadcrumb source and event logger it forwards to.
package crashproxy

import breadcrumbs.BreadcrumbHandler
import breadcrumbs.BreadcrumbReceiver
import breadcrumbs.TimedEventLogger

class AnalyticsProxy {
    @JvmField val breadcrumbHandlers: MutableList<BreadcrumbHandler> = ArrayList()
    @JvmField var breadcrumbSource: BreadcrumbReceiver? = null
    @JvmField var eventLogger: TimedEventLogger? = null
}
