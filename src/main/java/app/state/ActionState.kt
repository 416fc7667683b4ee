/*
 * Closed set of action states: idle, closed, or an error with an optional message.
 */
package app.state

sealed class ActionState
{
    object Idle : ActionState()
    data class OnError(val message: String?) : ActionState()
    object Closed : ActionState()
}
