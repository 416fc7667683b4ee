/*
 * Loads calendar events for one month and year into selectedSlotsStatus, skips months already
 * marked loaded in cache, and marks a month only after a successful fetch.
 */
package com.jalrivan.meetup.viewmodel

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import app.model5.LoggedInUserData
import repositories.CalendarRepository
import app.state.FetchResult
import app.state.LoadState

internal suspend fun MeetingViewModel.calendarEvents(
    month: Int,
    year: Int,
    loggedInUserData: LoggedInUserData?,
) {
    // Events for this month and year were already loaded
    if (cache.value.getOrDefault("$month$year", false))
        return
    // The preferences target is cast to CalendarRepository; a target of any other type throws
    // ClassCastException.
    with(preferences.target as CalendarRepository) {
        getEvents(loggedInUserData, month, year).catch { e ->
            selectedSlotsStatus.value =
                LoadState.OnFailed(e.localizedMessage)
        }.collect { fetchResult ->
            setLoading(false, selectedSlotsStatus)
            when (fetchResult) {
                is FetchResult.OnSuccess -> {
                    selectedSlotsStatus.value = LoadState.OnSuccess(fetchResult.data)
                    // The key joins the month and year digits, e.g. month 3 and year 2024 give
                    // "32024"; failures are not marked, so a later call fetches again.
                    cache.value[("$month$year")] = true
                }
                is FetchResult.OnFailure -> {
                    selectedSlotsStatus.value = LoadState.OnFailed(fetchResult.exception)
                }
            }
        }
    }
}
