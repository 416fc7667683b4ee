package logging

/** Remote log level names and the level number each stands for. */
object LogLevelNames {
    @JvmField
    val levels: Map<String, Int> = mapOf(
        "no_log" to 0,
        "error" to 1,
        "warn" to 2,
        "info" to 3,
        "debug" to 4,
        "verbose" to 5
    )
}
