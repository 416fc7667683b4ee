package common

/** A Google Play services API the call needs is not available on the device (Firebase's ApiNotAvailableException). */
class ApiNotAvailableException(message: String?) : Exception(message)
