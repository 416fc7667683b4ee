package app.dispatch2

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Fails the completer's future with [error]; false when it was already complete. */
fun <T> CallbackToFutureAdapter.Completer<T>.reject(error: Throwable): Boolean = setException(error)
