/*
 * Runs follow/unfollow and follow-status requests through UserProfileUseCase in viewModelScope and
 * publishes each outcome as a Resource on LiveData. Each request collects a flow of Result values:
 * OnSuccess becomes Resource.OnSuccess and OnFailure becomes OnFailed, and exceptions from the
 * flow become OnFailed with their localized message.
 */
package com.prinoria.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.room.event.Resource
import app.room.event.Result
import com.prinoria.domain.usecase.UserProfileUseCase
import domain.model.LoggedInUserData
import com.prinoria.domain.model.LibRtOtherUserProfileData as UserProfile
import domain.model.CheckFollowData as UserList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UserViewModel (internal val useCase:UserProfileUseCase): ViewModel() {

    /**
     * Each backing LiveData is created on first access, so its getter and the launch blocks share
     * one instance.
     */
    private val _profileState by lazy { MutableLiveData<Resource<UserProfile>>() }
    private val _followState by lazy { MutableLiveData<Resource<Pair<String,Boolean>>>() }
    private val _userListState by lazy { MutableLiveData<Resource<UserList>>() }

    fun followUnfollowUser(libRtLoggedInUserData: LoggedInUserData,
                           username: String,isFollowing: Boolean) {
        viewModelScope.launch {
            // catch only handles exceptions from the use-case flow before collect, and
            // viewModelScope's main dispatcher lets value be set directly.
            useCase.invokeFollowContinuation(libRtLoggedInUserData, username, isFollowing).catch { e ->
                _followState.value = Resource.OnFailed(e.localizedMessage)
            }.collect { result ->
                when (result) {
                    is Result.OnSuccess -> {
                        // Report the toggled follow state for this user
                        _followState.value = Resource.OnSuccess(Pair(username,!isFollowing))
                    }
                    is Result.OnFailure -> {
                        _followState.value = Resource.OnFailed(result.exception)
                    }
                }
            }
        }
    }

    fun checkFollowStatus(libRtLoggedInUserData: LoggedInUserData, username: String) {
        viewModelScope.launch {
            // Same mapping as the follow request, but a success passes the use case's data through
            // unchanged.
            useCase.invokeStatusContinuation(libRtLoggedInUserData, username).catch { e ->
                _userListState.value = Resource.OnFailed(e.localizedMessage)
            }.collect { result ->
                when (result) {
                    is Result.OnSuccess -> {
                        _userListState.value = Resource.OnSuccess(result.data)
                    }
                    is Result.OnFailure -> {
                        _userListState.value = Resource.OnFailed(result.exception)
                    }
                }
            }
        }
    }

    /**
     * Each getter returns the backing instance itself, so every caller observes the same LiveData.
     */
    val userListState: MutableLiveData<Resource<UserList>>
        get() = _userListState

    val followState: MutableLiveData<Resource<Pair<String,Boolean>>>
        get() = _followState

    val profileState: MutableLiveData<Resource<UserProfile>>
        get() = _profileState

}
