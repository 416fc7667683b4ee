/*
 * Outcome of an operation: a success value, a failure with optional message, or a loading flag.
 */
package app.room.event

sealed class Resource<out T> {
    data class OnSuccess<T>(val data: T) : Resource<T>()
    data class OnFailed(val message: String? = "") : Resource<Nothing>()
    data class OnLoading<T>(val status: Boolean = false) : Resource<T>()
}
