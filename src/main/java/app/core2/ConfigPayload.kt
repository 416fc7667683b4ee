package app.core2

/**
 * Remote config model.
 */
data class ConfigPayload(
    /**
     * enable/disable tracking state of the app.
     */
    val appState: String,
    /**
     * enable/disable tracking state of In Apps.
     */
    val inAppState: String,
    /**
     * enable/disable tracking state of Geofence.
     */
    val geofenceState: String,
    /**
     * enable/disable tracking state of Push Amp.
     */
    val pushAmpState: String,
    /**
     * enable/disable tracking state of RTT.
     */
    val rttState: String,
    /**
     * enable/disable tracking state of MiPush Token
     */
    val miPushState: String,
    /**
     * enable/disable the state of Periodic Flush Mechanism
     */
    val periodicFlushState: String,
    /**
     * enable/disable the state of remote logging.
     */
    val remoteLoggingState: String,
    /**
     * time interval after which we should try to sync data to the server in case of failures.
     */
    val dataSyncRetryInterval: Long,
    /**
     * time indicating the period after which an automatic flush takes place.
     */
    val periodicFlushTime: Long,
    /**
     * batch threshold for events to be flushed.
     */
    val eventBatchCount: Int,
    /**
     * expiry time for a push amp campaign
     */
    val pushAmpExpiryTime: Long,
    /**
     * interval at which sync pipeline is triggered
     */
    val pushAmpSyncDelay: Long,
    /**
     * a set of blacklisted events that need to not be tracked at all.
     */
    val blackListedEvents: Set<String>,
    /**
     * set of events which when tracked lead to a complete flush of data.
     */
    val flushEvents: Set<String>,
    /**
     * time for which user attributes are cached.
     */
    val userAttributeCacheTime: Long,
    /**
     * set of events that contain PII Data.
     */
    val gdprEvents: Set<String>,
    /**
     * list of regex used to check if a user unique identifier can be set for the app
     */
    val blockUniqueIdRegex: Set<String>,
    /**
     * time interval for RTT sync
     */
    val rttSyncTime: Long,
    /**
     * time interval after which a session should be considered as expired
     */
    val sessionInActiveDuration: Long,
    /**
     * list of package names that need to be considered as valid source for an app install.
     */
    val sourceIdentifiers: Set<String>,
    /**
     * encryption key
     */
    val encryptionKey: String,
    /**
     * log level of the remote logging.
     */
    val logLevel: String,
    /**
     * set of blacklisted user attributes.
     */
    val blackListedUserAttributes: Set<String>,
    /**
     * enable/disable tracking state of Cards.
     */
    val cardState: String,
    /**
     * enable/disable logging in app stats events.
     */
    val inAppsStatsLoggingState: String,
    /**
     * supported OEM names.
     *
     * set of oem names.
     */
    val whitelistedOEMs: Set<String>
)
{
    /**
     * The remote-config parser's form: the same values under the names it passes
     * (dataTrackingSyncTime for [rttSyncTime], remoteLogLevel for [logLevel], cardsState for
     * [cardState], inAppStatsLoggingState for [inAppsStatsLoggingState],
     * whitelistOEMPushAmpMissingTime for [whitelistedOEMs]). Called with named arguments.
     */
    constructor(
        appState: String,
        inAppState: String,
        geofenceState: String,
        pushAmpState: String,
        rttState: String,
        miPushState: String,
        periodicFlushState: String,
        remoteLoggingState: String,
        dataSyncRetryInterval: Long,
        periodicFlushTime: Long,
        eventBatchCount: Int,
        pushAmpExpiryTime: Long,
        pushAmpSyncDelay: Long,
        blackListedEvents: Set<String>,
        flushEvents: Set<String>,
        userAttributeCacheTime: Long,
        gdprEvents: Set<String>,
        blockUniqueIdRegex: Set<String>,
        sessionInActiveDuration: Long,
        sourceIdentifiers: Set<String>,
        encryptionKey: String,
        blackListedUserAttributes: Set<String>,
        dataTrackingSyncTime: Long,
        remoteLogLevel: String,
        cardsState: String,
        inAppStatsLoggingState: String,
        whitelistOEMPushAmpMissingTime: Set<String>
    ) : this(
        appState, inAppState, geofenceState, pushAmpState, rttState, miPushState, periodicFlushState,
        remoteLoggingState, dataSyncRetryInterval, periodicFlushTime, eventBatchCount, pushAmpExpiryTime,
        pushAmpSyncDelay, blackListedEvents, flushEvents, userAttributeCacheTime, gdprEvents,
        blockUniqueIdRegex, dataTrackingSyncTime, sessionInActiveDuration, sourceIdentifiers, encryptionKey,
        remoteLogLevel, blackListedUserAttributes, cardsState, inAppStatsLoggingState,
        whitelistOEMPushAmpMissingTime
    )

    val dataTrackingSyncTime: Long get() = rttSyncTime
    val remoteLogLevel: String get() = logLevel
    val cardsState: String get() = cardState
    val inAppStatsLoggingState: String get() = inAppsStatsLoggingState
    val whitelistOEMPushAmpMissingTime: Set<String> get() = whitelistedOEMs
}
