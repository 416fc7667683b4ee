/*
 * Supplies the fixed message passed on when the reflective handler load fails.
 */
package app.rtt

internal object RttModuleNotFoundMessage : () -> String {
    override operator fun invoke(): String {
        return "Core_RttManager loadHandler() : Rtt module not found"
    }
}
