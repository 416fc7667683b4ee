package app.reactive

import app.network.RequestError

/** Handles a request's error. */
fun interface ErrorHandler {
    fun error(u5T: RequestError)
}
