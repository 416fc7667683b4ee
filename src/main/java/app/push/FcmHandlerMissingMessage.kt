package app.push

/**
 * A no-argument function that returns the log text for a missing FCM module.
 */
object FcmHandlerMissingMessage : () -> String {
    override fun invoke(): String = "Core_PushManager loadFcmHandler() : FCM module not found"

}
