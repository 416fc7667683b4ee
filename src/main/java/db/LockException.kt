package db

/** The database lock could not be taken. */
class LockException(message: String, cause: Throwable) : RuntimeException(message, cause)
