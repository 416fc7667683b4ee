// Stand-in: Crashlytics' analytics connector listener (internal) under the name the app's merged code uses: the
// receivers it forwards breadcrumbs and events to once analytics is available.
package crashproxy

import analytics.AnalyticsConnector
import breadcrumbs.BreadcrumbReceiver
import breadcrumbs.TimedEventLogger

class CrashlyticsOriginListener : AnalyticsConnector.Listener {
    @JvmField var breadcrumbReceiver: BreadcrumbReceiver? = null
    @JvmField var eventReceiver: TimedEventLogger? = null
}
