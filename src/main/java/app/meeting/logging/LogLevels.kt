package app.meeting.logging

/** The kind of a client log line; its name is what the logger service stores. */
enum class LogType {
    INFO,
    WARNING,
    ERROR,
}

/** How urgent a client log line is; its name is what the logger service stores. */
enum class LogSeverity {
    LOW,
    MEDIUM,
    HIGH,
}
