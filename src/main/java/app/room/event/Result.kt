/*
 * Two-case outcome: a success value, or failure carrying a nullable message string.
 */
package app.room.event

sealed class Result<out T> {
    data class OnSuccess<T>(val data: T) : Result<T>()
    data class OnFailure(val exception: String?) : Result<Nothing>()
}
