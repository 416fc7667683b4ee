package config

/** Remote config of tracking, the slot of the SDK config that InAppParser.toSdkConfig fills with defaults. */
class TrackingConfig
