// Stand-in: Crashlytics' analytics event logger (internal) under the name the app's merged code uses: logs events
// through the connector, tagged with its origin kind.
package analyticslogging

import analytics.AnalyticsConnector

class ConnectorEventLogger(@JvmField val connector: AnalyticsConnector, @JvmField val originKind: Int)
