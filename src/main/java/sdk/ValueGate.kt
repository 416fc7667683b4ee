package sdk

/** A stored on/off setting handed to the SDK's repository (e.g. whether a feature is enabled). */
class ValueGate(@JvmField val enabled: Boolean)
