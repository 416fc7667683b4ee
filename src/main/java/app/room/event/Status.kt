/*
 * Possible states; only OnError carries data, a nullable message, while the others are singletons.
 */
package app.room.event

sealed class Status() {
    data class OnError(val message: String?) : Status()
    object Idle : Status()
    object Done : Status()
    object Reconnecting : Status()
    object Connected : Status()
}
