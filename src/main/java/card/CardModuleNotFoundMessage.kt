/*
 * Function object that gives the log text for a failed card handler load.
 */
package card

internal object CardModuleNotFoundMessage : () -> String {
    override fun invoke(): String {
        return "Core_CardManager loadHandler() : Card module not found."
    }
}
