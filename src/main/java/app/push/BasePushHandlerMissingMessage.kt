/*
 * A no-argument function that returns the log text for a missing PushBase module.
 */
package app.push

object BasePushHandlerMissingMessage : () -> String {
    override fun invoke(): String = "Core_PushManager loadBaseHandler() : PushBase module not found."

}
