package app.core2

/**
 * Class to hold any state variables specific to an instance.
 */
internal class CoreInstance(
    val instance: SdkInstance
)
{
    /** The instance's log, under its id. */
    val logger = InstanceLogger(instance.instanceId)

    /** The remote config the instance runs with. */
    val remoteConfig = InstanceRemoteConfig()

    /** Runs the instance's background tasks. */
    val taskHandler = TaskHandler()

    /** The instance's identity: the app id it runs for (its instance id). */
    val meta = CoreConfig(instance.instanceId)

    /** The configuration the instance runs with; [e] is its log config, null until one is set. */
    class InitConfig {
        @JvmField
        var e: config.LogConfig? = null
    }

    val initConfig = InitConfig()
}
