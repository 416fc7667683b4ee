package app.core2

import app.logging.LogFilter
import app.logging.Logger
import app.util5.AppUtils

/**
 * Class to hold any state variables specific to an instance.
 */
internal class CoreInstance(
    val instance: SdkInstance,
    val initConfig: com.moengage.core.internal.initialisation.a_2,
    remoteConfig: com.moengage.core.internal.remoteconfig.a_2?
) {
    val logger: Logger
    val executor: com.moengage.core.internal.executor.b_2
    var remoteConfig: com.moengage.core.internal.remoteconfig.a_2?

    init {
        // Logs pass through one filter built from the init config and carry the instance id.
        val logFilter: LogFilter = LogFilter(initConfig.e)
        val filters: Set<LogFilter> = AppUtils.singletonSet(logFilter)
        this.logger = Logger(instance.instanceId, filters)
        // Built after the logger because it takes that logger.
        this.executor = com.moengage.core.internal.executor.b_2(this.logger)
        this.remoteConfig = remoteConfig
    }
}
