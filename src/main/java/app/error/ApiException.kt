/*
 * Exception carrying a numeric code that decides whether a stack trace is captured. While
 * Throwable's constructor runs, code still reads 0, so no trace is taken then; each constructor
 * sets code afterwards and calls fillInStackTrace again, which captures a trace only for a nonzero
 * code.
 */
package app.error

open class ApiException : Exception {
    // Code 0 skips capturing the stack trace
    final override fun fillInStackTrace(): Throwable {
        return synchronized(this) {
            if (this.code == 0) {
                this
            } else {
                super.fillInStackTrace()
            }
        }
    }

    @JvmField
    var code: Int = 0

    constructor(message: String, code: Int) : super(
        when (code) {
            // For example, message "x/y" with code 4 becomes "Bad Content-Type format: x/y".
            INVALID_CONTENT_TYPE -> "Bad Content-Type format: $message"
            else -> {
                message
            }
        }
    ) {
        this.code = code
        fillInStackTrace()
    }

    /**
     * Passes the message through unchanged, so code 4 gets no prefix here.
     */
    constructor(message: String, code: Int, unused: Int) : super(message) {
        this.code = code
        fillInStackTrace()
    }

    constructor(message: String, cause: Throwable?) : super(message, cause) {
        this.code = CUSTOM_EXCEPTION
        fillInStackTrace()
    }

    constructor(message: String) : this(message, null)

    private companion object {
        const val INVALID_CONTENT_TYPE = 4
        const val CUSTOM_EXCEPTION = 6
    }
}
