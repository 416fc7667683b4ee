package app.push

/**
 * A no-argument function that returns the fixed log prefix for onAppOpen().
 */
object OnAppOpenMessage : () -> String {
    override fun invoke(): String = "Core_PushManager onAppOpen() : "

}
