/*
 * Collects the meeting list from the fetch flow of the current preferences value, driving
 * meetingListStatus through the fetch handlers: loading on start, then failure or result.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

suspend fun MeetingViewModel.fetchMeetings(userData: LoggedInUserData?, timeInMilliSecs: Long) {
    preferences.value.fetch(userData, timeInMilliSecs).onStart {
        onFetchMeetingsStart()
    }
        .catch { catch ->
            onFetchMeetingsError(catch)
        }
        .collect { result ->
            onFetchMeetingsResult(result)
        }

}
