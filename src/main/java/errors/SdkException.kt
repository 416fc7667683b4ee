package errors

/** An SDK call failed for a reason the SDK itself reports (MoEngage's NetworkRequestDisabledException and kin). */
class SdkException(message: String?) : Exception(message)
