package app.core2

import config.DataConfig

/** The remote config an SDK instance runs with; until the server sends one, the defaults of the remote-config parser. */
class InstanceRemoteConfig {
    var settings: InstanceSettings = InstanceSettings(emptySet())

    /** Whether the app may use the SDK; on until the remote config turns it off. */
    var isAppEnabled = true

    /** The data-tracking config (batch size, flush, blacklisted and GDPR events). */
    var c: DataConfig = DataConfig(
        dataSyncRetryInterval = 1800,
        periodicFlushTime = 60,
        eventBatchCount = 30,
        blackListedEvents = emptySet(),
        flushEvents = emptySet(),
        userAttributeCacheTime = 1800 * 1000L,
        gdprEvents = emptySet(),
        uniqueIdRegex = emptySet(),
        blackListedUserAttribute = emptySet(),
        periodicFlushEnabled = true
    )
}
