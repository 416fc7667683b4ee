package domain

import app.meeting.logging.LogSeverity
import app.meeting.logging.LogType
import app.model5.LoggedInUserData

/**
 * Sends one client log entry to the server on behalf of [user].
 */
interface LoggerRepository {
    suspend fun log(
        user: LoggedInUserData?,
        type: LogType,
        message: String?,
        details: String,
        severity: LogSeverity
    )
}
