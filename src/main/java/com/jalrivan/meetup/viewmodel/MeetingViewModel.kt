package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatch.Preferences
import handlers.AppEventHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.core.util.MultiDelegate
import model.FeedbackResponse
import app.model5.LoggedInUserData
import app.model5.RecordMeetingResponse
import app.model5.RemoteMeetingData
import app.model5.RoomTokenRequest
import app.model5.RoomTokenResponse
import app.model5.SearchUserData
import app.model5.TranscriptionResponse
import app.model5.TranscriptionServiceResponse
import network.MeetingApi
import repository.MeetingRepository
import repository.TranscriptionRepository
import resources.ResourceProvider
import app.shared.DelegatingHandler
import app.state.FetchResult
import app.state.LoadState

class MeetingViewModel (
    val meetingRepository: MeetingRepository,
    private val roomRepository: AppEventHandler,
    private val meetingService: DelegatingHandler,
    val logger: MultiDelegate,
    val slotRepository: TranscriptionRepository,
    val preferences: Preferences,
    val participantRepository: TranscriptionRepository,
    val userRepository: MeetingRepository,
    val feedbackRepository: TranscriptionRepository,
    val resourceProvider: ResourceProvider
) : ViewModel() {

    private val _meetingStatus = MutableLiveData<LoadState<RemoteMeetingData>>()

    private val _roomStatus = MutableLiveData<LoadState<RemoteMeetingData>>()
    private val _joinMeetingStatus = MutableLiveData<LoadState<RoomTokenResponse>>()
    private val _participantsStatus = MutableLiveData<LoadState<RecordMeetingResponse>>()
    private val _settingsStatus = MutableLiveData<LoadState<TranscriptionResponse>>()

    // Meeting list status
    private val _meetingListStatus = MutableLiveData<LoadState<List<RemoteMeetingData>>>()
    private val _singleMeetingStatus = MutableLiveData<LoadState<RemoteMeetingData>>()
    private val _messageStatus = MutableLiveData<LoadState<String>>()
    private val _feedbackStatus = MutableLiveData<LoadState<FeedbackResponse>>()
    private val _profileStatus = MutableLiveData<LoadState<TranscriptionServiceResponse>>()
    private val _participantListStatus = MutableLiveData<LoadState<List<SearchUserData>>>()
    /**
     * Slots are kept as Triples in a HashSet, so adding an equal triple twice leaves one entry.
     */
    private val _selectedSlotsStatus =
        MutableLiveData<LoadState<HashSet<Triple<Int, Int, Int>>>>()

    /**
     * The map is created on first access. The default synchronized lazy mode builds it once even
     * if two threads reach it first, but the HashMap itself has no locking.
     */
    val cache: Lazy<HashMap<Any, Any>> = lazy { HashMap() }

    fun endMeeting(
        userData: LoggedInUserData?,
        meetingId: String
    ){
        // The cast requires meetingService.api to be a MeetingApi; otherwise it throws inside the
        // coroutine.
        viewModelScope.launch {
            (meetingService.api as MeetingApi).endMeeting(userData, meetingId)
        }
    }

    fun joinMeeting(
        userData: LoggedInUserData?,
        meetingId: String,
        roomTokenRequest: RoomTokenRequest?
    ) {
        viewModelScope.launch {
            (roomRepository.api as MeetingApi).joinMeeting(userData, meetingId, roomTokenRequest).onStart {
                // d_2.q gets true before the flow emits, and the catch and every collected result
                // pass false again.
                _joinMeetingStatus.value = LoadState.OnLoading(true)
            }.catch { error ->
                _joinMeetingStatus.value = LoadState.OnLoading(false)
                // This catch sees only failures from the joinMeeting flow and onStart. An
                // exception thrown in the collect block below is not caught here.
                _joinMeetingStatus.k(LoadState.OnFailed(error.localizedMessage))
            }.collect { result ->
                _joinMeetingStatus.value = LoadState.OnLoading(false)
                when(result) {
                    is FetchResult.OnSuccess -> {
                        _joinMeetingStatus.k(LoadState.OnSuccess(result.data))
                    }
                    is FetchResult.OnFailure -> {
                        _joinMeetingStatus.k(LoadState.OnFailed(result.exception))
                    }
                }
            }
        }
    }
}
