package app.storage2

/**
 * Thrown when there's not enough free space to write data.
 */
open class InsufficientSpaceException : Exception {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    /**
     * size 10 and available 4 give "...of 10 bytes, available 4 bytes."
     */
    constructor(what: String?, size: Int, available: Int) : super("Not enough free space to write $what " +
        "of $size bytes, available $available bytes.")
}
