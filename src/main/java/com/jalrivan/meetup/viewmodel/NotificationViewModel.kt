package com.jalrivan.meetup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import handlers.AppEventHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.model5.NotificationData
import app.model5.LoggedInUserData
import source.RemoteSource
import app.state.FetchResult
import app.state.LoadState
import app.meeting.InvitationStatus

class NotificationViewModel(
    val repository: AppEventHandler,
) : ViewModel() {

    val invitations = MutableLiveData<LoadState<List<NotificationData>>>()
    val statusResult = MutableLiveData<LoadState<String>>()

    fun sendInviteStatus(
        userData: LoggedInUserData?,
        meetingId: String,
        statusType: InvitationStatus,
    ) {
        viewModelScope.launch {
            // Throws ClassCastException if the handler's data is not a RemoteSource.
            with(repository.data as RemoteSource) {
                val result = fetchWithParams(userData, meetingId, statusType)
                // Loading is shown before the first emission. Only upstream exceptions are caught
                // here; the catch clears loading and reports the message as Failed.
                result.onStart { setLoading(true, statusResult) }.catch { e ->
                    setLoading(false, statusResult)
                    statusResult.value = LoadState.OnFailed(e.localizedMessage)
                }.collect(InviteStatusCollector())
            }
        }
    }

    /** Loads the meeting invitations of [userData]; they come on [invitations]. */
    fun loadNotifications(userData: LoggedInUserData?) {
        viewModelScope.launch { FetchNotificationsInvoker(this@NotificationViewModel, userData)() }
    }

    /**
     * Refreshes the unread invitations (the calendar calls it when a dialog closes): reloads the
     * invitation list, from which the unread count is read.
     */
    fun unreadInvitationCount(userData: LoggedInUserData?) {
        loadNotifications(userData)
    }

    /** Publishes the loading flag [status] on [liveData]. */
    fun <T> setLoading(status: Boolean, liveData: MutableLiveData<LoadState<T>>) {
        liveData.value = LoadState.OnLoading(status)
    }

    inner class InviteStatusCollector : FlowCollector<FetchResult<String>> {
        override suspend fun emit(value: FetchResult<String>) {
            // Every result clears loading first, so Success and Failure both end the spinner.
            setLoading(false, statusResult)
            when (value) {
                is FetchResult.OnSuccess -> statusResult.value = LoadState.OnSuccess(value.data)
                is FetchResult.OnFailure -> statusResult.value = LoadState.OnFailed(value.exception)
            }
        }
    }
}
