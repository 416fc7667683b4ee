package app.push

/**
 * A no-argument function that returns the log text for a missing Mi Push module.
 */
object MiPushHandlerMissingMessage : () -> String {
    override fun invoke(): String = "Core_PushManager loadMiPushHandler() : Mi Push module not found"

}
