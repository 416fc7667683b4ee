// Stand-in: Crashlytics' blocking analytics event logger (internal) under the name the app's merged code uses: the
// logger it forwards to and the unit its wait is measured in.
package breadcrumbs

import analyticslogging.ConnectorEventLogger
import java.util.concurrent.TimeUnit

class TimedEventLogger(@JvmField val logger: ConnectorEventLogger, @JvmField val unit: TimeUnit)
