package app.core2

/** The SDK configuration of one instance: the app id it runs for. */
class CoreConfig(@JvmField val appId: String)
