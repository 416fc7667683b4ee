/*
 * Holds the meeting screens' request state as LoadState values in MutableLiveData fields and
 * starts the matching work in viewModelScope. joinMeeting shows the whole cycle: OnLoading(true)
 * when the flow starts, then OnLoading(false) followed by OnSuccess or OnFailed for each result or
 * error. endMeeting and joinMeeting reach the domain layer by casting a handler's delegate or data
 * to domain.MeetingRepository. The other actions hand off to suspend functions and report through
 * the field named in their own comments. Because viewModelScope runs on the main dispatcher, the
 * .value writes here happen on the main thread and stop when the ViewModel is cleared.
 */
package com.jalrivan.meetup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatch.Preferences
import handlers.AppEventHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.core.util.MultiDelegate
import app.model5.LoggedInUserData
import app.model5.MeetingServiceResponse
import app.model5.RecordMeetingResponse
import app.model5.RemoteMeetingData
import app.model5.RoomTokenRequest
import app.model5.RoomTokenResponse
import app.model5.SearchUserData
import app.model5.TranscriptionResponse
import app.model5.TranscriptionServiceResponse
import app.model5.UpsertMeetingRequest
import repository.MeetingRepository
import repository.TranscriptionRepository
import resources.ResourceProvider
import app.shared.DelegatingHandler
import app.state.FetchResult
import app.state.LoadState

/**
 * Several parameters share a type (three TranscriptionRepository, two MeetingRepository), so
 * swapping their positions at the call site still compiles and is caught by nothing.
 */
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
    private val _feedbackStatus = MutableLiveData<LoadState<MeetingServiceResponse>>()
    private val _profileStatus = MutableLiveData<LoadState<TranscriptionServiceResponse>>()
    private val _participantListStatus = MutableLiveData<LoadState<List<SearchUserData>>>()
    /**
     * A HashSet, so a repeated triple is stored only once.
     */
    private val _selectedSlotsStatus =
        MutableLiveData<LoadState<HashSet<Triple<Int, Int, Int>>>>()

    /**
     * lazy defaults to synchronized mode, so only one map is ever created, but the HashMap itself
     * has no locking of its own.
     */
    val cache: Lazy<HashMap<String, Boolean>> = lazy { HashMap() }

    /**
     * These getters return the backing MutableLiveData itself rather than a read-only LiveData, so
     * observers can also write values; every get returns the same instance.
     */
    val meetingStatus: MutableLiveData<LoadState<RemoteMeetingData>> get() = _meetingStatus
    val roomStatus: MutableLiveData<LoadState<RemoteMeetingData>> get() = _roomStatus
    val joinMeetingStatus: MutableLiveData<LoadState<RoomTokenResponse>> get() = _joinMeetingStatus
    val participantsStatus: MutableLiveData<LoadState<RecordMeetingResponse>> get() = _participantsStatus
    val settingsStatus: MutableLiveData<LoadState<TranscriptionResponse>> get() = _settingsStatus
    val meetingListStatus: MutableLiveData<LoadState<List<RemoteMeetingData>>> get() = _meetingListStatus
    val singleMeetingStatus: MutableLiveData<LoadState<RemoteMeetingData>> get() = _singleMeetingStatus
    val messageStatus: MutableLiveData<LoadState<String>> get() = _messageStatus
    val feedbackStatus: MutableLiveData<LoadState<MeetingServiceResponse>> get() = _feedbackStatus
    val profileStatus: MutableLiveData<LoadState<TranscriptionServiceResponse>> get() = _profileStatus
    val participantListStatus: MutableLiveData<LoadState<List<SearchUserData>>> get() = _participantListStatus
    val selectedSlotsStatus: MutableLiveData<LoadState<HashSet<Triple<Int, Int, Int>>>> get() = _selectedSlotsStatus

    /** Publishes the loading flag [status] on [liveData]. */
    fun <T> setLoading(status: Boolean, liveData: MutableLiveData<LoadState<T>>) {
        // LiveData.setValue must be called on the main thread; callers on another thread would
        // need postValue instead.
        liveData.value = LoadState.OnLoading(status)
    }

    fun endMeeting(
        userData: LoggedInUserData?,
        meetingId: String
    ){
        // The cast requires meetingService.delegate to be a MeetingRepository; otherwise it throws inside the
        // coroutine.
        viewModelScope.launch {
            (meetingService.delegate as domain.MeetingRepository).endMeeting(userData, meetingId)
        }
    }

    fun joinMeeting(
        userData: LoggedInUserData?,
        meetingId: String,
        roomTokenRequest: RoomTokenRequest?
    ) {
        viewModelScope.launch {
            (roomRepository.data as domain.MeetingRepository).joinMeeting(userData, meetingId, roomTokenRequest).onStart {
                // Loading is set true before the flow emits, and the catch and every collected result
                // pass false again.
                _joinMeetingStatus.value = LoadState.OnLoading(true)
            }.catch { error ->
                _joinMeetingStatus.value = LoadState.OnLoading(false)
                // Flow catch only sees errors from upstream (the repository flow and onStart), not
                // from the collect block below. Active observers get both values in order, while
                // an observer that becomes active later sees only OnFailed.
                _joinMeetingStatus.value = LoadState.OnFailed(error.localizedMessage)
            }.collect { result ->
                _joinMeetingStatus.value = LoadState.OnLoading(false)
                when(result) {
                    is FetchResult.OnSuccess -> {
                        _joinMeetingStatus.value = LoadState.OnSuccess(result.data)
                    }
                    is FetchResult.OnFailure -> {
                        // Passes result.exception as it is, whereas the catch branch passes the
                        // throwable's localizedMessage, which can be null.
                        _joinMeetingStatus.value = LoadState.OnFailed(result.exception)
                    }
                }
            }
        }
    }

    /** Looks up the users matching [query]; the result comes on [participantListStatus]. */
    fun searchUsers(userData: LoggedInUserData?, query: String) {
        // Each call starts its own coroutine, so two quick searches can finish in either order,
        // and whichever writes last decides what participantListStatus holds.
        viewModelScope.launch { runSearchUsers(userData, query) }
    }

    /** Creates a meeting from [request]; the result comes on [meetingStatus]. */
    fun scheduleMeetingRequest(userData: LoggedInUserData?, request: UpsertMeetingRequest) {
        viewModelScope.launch { runScheduleMeeting(userData, request) }
    }

    /** Saves [request] over the meeting [meetingId]; the result comes on [singleMeetingStatus]. */
    fun udpateMeetingRequest(userData: LoggedInUserData?, meetingId: String, request: UpsertMeetingRequest) {
        // Like the other wrappers here, this returns at once; the outcome arrives only through
        // LiveData, and the request is dropped if the ViewModel is cleared first.
        viewModelScope.launch { editMeeting(userData, meetingId, request) }
    }

    /** Starts or stops the recording of [meetingId]; a failure comes on [participantsStatus]. */
    fun toggleRecording(userData: LoggedInUserData?, meetingId: String) {
        viewModelScope.launch { runRecordMeeting(userData, meetingId) }
    }

    /** Starts or stops the transcription of [meetingId]; a failure comes on [settingsStatus]. */
    fun toggleTranscription(userData: LoggedInUserData?, meetingId: String) {
        // Repeated taps launch separate coroutines, so two toggles can be in flight at once with
        // no ordering between them.
        viewModelScope.launch { runTranscription(userData, meetingId) }
    }
}
