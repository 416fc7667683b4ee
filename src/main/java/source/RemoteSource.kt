package source

import app.meeting.InvitationStatus
import app.model5.LoggedInUserData
import app.model5.NotificationData
import app.state.FetchResult
import kotlinx.coroutines.flow.Flow

/**
 * The meeting notifications' source: the notification list and the answer to an invitation
 * (meeting id and the new status). Each flow is cold and emits one result per collection.
 */
interface RemoteSource {
    fun fetchList(loggedInUserData: LoggedInUserData?): Flow<FetchResult<List<NotificationData>>>

    fun fetchWithParams(
        loggedInUserData: LoggedInUserData?,
        id: String,
        invitationStatus: InvitationStatus,
    ): Flow<FetchResult<String>>
}
