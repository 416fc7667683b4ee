/*
 * Exception built from a message text and an integer error type.
 */
package app.exceptions

class AuthException(message: String, errorType: Int) : Exception(message)
