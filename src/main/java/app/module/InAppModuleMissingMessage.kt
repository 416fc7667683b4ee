/*
 * Supplies, as a function, the log text printed when loading the in-app handler fails.
 */
package app.module

object InAppModuleMissingMessage :
    Function0<String> {
    override operator fun invoke(): String {
        return "Core_InAppManager loadInAppHandler() : InApp Module not present "
    }
}
