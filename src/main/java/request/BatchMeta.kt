package request

import prefs.DevicePreferences

/** The meta of one batch of events: its id, request time, the device preferences and integrations. */
class BatchMeta(
    val batchId: String,
    val requestTime: String,
    val devicePreferences: DevicePreferences,
    val integrations: List<IntegrationMeta>
)
