package app.core2

/**
 * Class to hold any state variables specific to an instance.
 */
internal class CoreInstance(
    val instance: SdkInstance
)
