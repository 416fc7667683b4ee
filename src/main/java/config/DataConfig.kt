package config

/** Remote config of event tracking and data sync. Times are in milliseconds or seconds as the server sends them. */
class DataConfig(
    val dataSyncRetryInterval: Long,
    val periodicFlushTime: Long,
    val eventBatchCount: Int,
    val blackListedEvents: Set<String>,
    val flushEvents: Set<String>,
    val userAttributeCacheTime: Long,
    val gdprEvents: Set<String>,
    val uniqueIdRegex: Set<String>,
    val blackListedUserAttribute: Set<String>,
    val periodicFlushEnabled: Boolean
)
{
    /** The names the event tracker reads. */
    val gdprWhitelistEvents: Set<String> get() = gdprEvents
    val blackListEvents: Set<String> get() = blackListedEvents
    val batchSize: Int get() = eventBatchCount
}
