package app.push

/**
 * A no-argument function that returns the log text for a missing PushKit module.
 */
object PushKitHandlerMissingMessage : () -> String {
    override fun invoke(): String = "Core_PushManager loadPushKitHandler() : PushKit module not present."

}
