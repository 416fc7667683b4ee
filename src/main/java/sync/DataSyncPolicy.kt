package sync

/** The SDK's log config (level, on for release builds) under the name the deferred app-open task gives it. */
typealias DataSyncPolicy = config.LogConfig
