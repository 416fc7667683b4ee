package source

import app.model5.LoggedInUserData
import app.model5.SearchUserData
import app.model5.UserRegisteredResponse
import app.state.FetchResult
import kotlinx.coroutines.flow.Flow

/**
 * The meeting users' source: the signed-in user's details and the user search. Each flow is
 * cold and emits one result per collection.
 */
interface RoomSource {
    fun fetchAll(loggedInUserData: LoggedInUserData?): Flow<FetchResult<UserRegisteredResponse>>

    fun fetchById(loggedInUserData: LoggedInUserData?, id: String): Flow<FetchResult<List<SearchUserData>>>
}
