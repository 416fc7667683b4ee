package repositories

import app.model5.LoggedInUserData
import app.state.FetchResult
import kotlinx.coroutines.flow.Flow

/** The days of [month] of [year] that have meetings, as (day, month, year) triples. */
interface CalendarRepository {
    fun getEvents(
        loggedInUserData: LoggedInUserData?,
        month: Int,
        year: Int,
    ): Flow<FetchResult<HashSet<Triple<Int, Int, Int>>>>
}
