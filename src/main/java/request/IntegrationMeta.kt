package request

/** A partner integration the SDK reports with its requests: its type and version. */
class IntegrationMeta(val type: String, val version: String)
