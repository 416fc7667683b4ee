/*
 * Loads profile data through the endpoint held by ProfileHolder and publishes each answer as a
 * StatusResult on its own MutableLiveData. Each request sends an Authorization value of "Bearer "
 * plus the token stored under ACCESS_TOKEN. Launched fetches run on Dispatchers.IO in
 * viewModelScope and switch to Main to set SUCCESS. A thrown exception reaches the
 * CoroutineExceptionHandler paired with that LiveData, which posts ERROR with the exception
 * message or an empty string. The two suspend functions leave launching and error handling to the
 * caller. Several get-only properties are other names for the same LiveData objects.
 */
package com.jalrivan.app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model7.HighLightsResponse
import app.model7.InterestRequest
import app.model7.InterestsResponse
import app.model7.MutualFollowersResponse
import app.model7.ProfileCompletionDetailResponse
import app.model7.ShowCaseResponse
import app.model7.SuggestedProfileForYouResponse
import app.model7.SuggestedProfileResponse
import app.profile.di.ProfileHolder
import retrofit2.Response
import app.social.model.ApiResponse

class ProfileViewModel : ViewModel() {

    /**
     * A delegated property gets a JVM getter named getService, which would clash with the
     * getService() function below, so the getter is renamed.
     */
    @get:JvmName("lazyService")
    private val service by lazy { ProfileHolder() }

    /**
     * Returns the same lazily built holder, so whichever path reads it first creates it.
     */
    fun getService(): ProfileHolder = service

    val feedResult = MutableLiveData<StatusResult<Response<SuggestedProfileResponse>>>()

    // Each handler reports a failed request as an error result on its LiveData
    private val feedErrorHandler = CoroutineExceptionHandler { _, exception ->
        feedResult.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message ?: ""))
    }

    val mutualFollowersResult = MutableLiveData<StatusResult<Response<MutualFollowersResponse>>>()

    private val mutualFollowersErrorHandler = CoroutineExceptionHandler { _, exception ->
        mutualFollowersResult.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message ?: ""))
    }

    /**
     * Null limit and skip values are passed to the endpoint unchanged.
     */
    fun getMutualFollowers(
        id: String,
        limit: Int?,
        skip: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO + mutualFollowersErrorHandler) {

            // If getProfileEndPoint() returns null, the safe call yields null, and that null is
            // still published as SUCCESS. A Retrofit Response also wraps non-2xx replies without
            // throwing, so observers must check the response itself.
            val response = service.getProfileEndPoint()?.getMutualFollowersList(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                id,
                limit,
                skip
            )
            // LiveData.value may only be set on the main thread, so the result is set after
            // switching to Main. The handlers use postValue instead because they can run on an IO
            // thread.
            withContext(Dispatchers.Main) {
                mutualFollowersResult.value = StatusResult(StatusResult.Status.SUCCESS, response, "")
            }
        }
    }

    val profileResult = MutableLiveData<StatusResult<Response<ApiResponse>>>()
    val profileErrorHandler = CoroutineExceptionHandler { _, exception ->
        profileResult.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message ?: ""))
    }

    val suggestedProfilesResult = MutableLiveData<StatusResult<Response<SuggestedProfileForYouResponse>>>()
    private val suggestedErrorHandler = CoroutineExceptionHandler { _, exception ->
        suggestedProfilesResult.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message ?: ""))
    }

    /**
     * Each call starts a new request. Overlapping calls are not merged, and the last one to finish
     * overwrites the LiveData.
     */
    fun getSuggestedProfileForYou() {
        viewModelScope.launch(Dispatchers.IO + suggestedErrorHandler) {

            val response = service.getProfileEndPoint()?.getProfileSuggestedForYou(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
            )
            withContext(Dispatchers.Main) {
                suggestedProfilesResult.value = StatusResult(StatusResult.Status.SUCCESS, response, "")
            }
        }
    }

    /** The home feed's names for suggestedProfilesResult and getSuggestedProfileForYou. */
    val suggestionsResponse get() = suggestedProfilesResult

    /**
     * Same as getSuggestedProfileForYou: each call launches another request that publishes to
     * suggestedProfilesResult.
     */
    fun fetchProfileSuggestions() = getSuggestedProfileForYou()

    val followResult = MutableLiveData<StatusResult<Response<ProfileCompletionDetailResponse>>>()
    private val followErrorHandler = CoroutineExceptionHandler { _, exception ->
        followResult.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message ?: ""))
    }

    /** The home feed's name for followResult: the profile completion details. */
    val followResponse get() = followResult

    /**
     * For callers that launch fetchProfileCompletionDetails themselves: a failure is posted on
     * followResult like the other handlers do.
     */
    val exceptionHandler: CoroutineExceptionHandler get() = followErrorHandler

    /** Call from a coroutine on IO; the result is published on followResult. */
    suspend fun fetchProfileCompletionDetails() {
        // There is no handler inside this function, so an exception propagates to the calling
        // coroutine. It is reported on followResult only if the caller launched with
        // exceptionHandler.
        val response = service.getProfileEndPoint()?.getProfileCompletionDetails(
            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}"
        )
        withContext(Dispatchers.Main) {
            followResult.value = StatusResult(StatusResult.Status.SUCCESS, response, "")
        }
    }

    val categoryInterestsResult = MutableLiveData<StatusResult<Response<InterestsResponse>>>()
    private val categoryErrorHandler = CoroutineExceptionHandler { _, exception ->
        categoryInterestsResult.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message ?: ""))
    }

    /**
     * Results and failures both land on categoryInterestsResult, which completionResponse also
     * exposes.
     */
    fun getCategoryPerUserInterests() {
        viewModelScope.launch(Dispatchers.IO + categoryErrorHandler) {

            val response = service.getProfileEndPoint()?.getCategoryPerUserInterest(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}"
            )
            withContext(Dispatchers.Main) {
                categoryInterestsResult.value = StatusResult(StatusResult.Status.SUCCESS, response, "")
            }
        }
    }

    /** The home feed's name for categoryInterestsResult. */
    val completionResponse get() = categoryInterestsResult

    /**
     * This is typed Response<Any> so it can hold whatever updateCategoryInterest returns.
     */
    val genericResult = MutableLiveData<StatusResult<Response<Any>>>()
    private val genericErrorHandler = CoroutineExceptionHandler { _, exception ->
        genericResult.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message ?: ""))
    }

    /** The home feed's name for genericResult: the answer of updateInterests. */
    val interestsResponse get() = genericResult

    /** Call from a coroutine on IO; the status is published on genericResult. */
    suspend fun updateInterests(request: InterestRequest) {
        // A failure propagates to the caller. If the caller launched with exceptionHandler, the
        // error is posted on followResult, not on genericResult.
        val response = service.getProfileEndPoint()?.updateCategoryInterest(
            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
            request
        )
        withContext(Dispatchers.Main) {
            genericResult.value = StatusResult(StatusResult.Status.SUCCESS, response, "")
        }
    }

    val highLightsResult = MutableLiveData<StatusResult<Response<HighLightsResponse>>>()
    private val highLightsErrorHandler = CoroutineExceptionHandler { _, exception ->
        highLightsResult.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message ?: ""))
    }

    fun fetchHighLights(
        orgId: String,
        limit: Int?,
        offset: Int?
    ) {
        // The user model is read inside the IO coroutine, so its value at that moment decides
        // whether a request is made.
        viewModelScope.launch(Dispatchers.IO + highLightsErrorHandler) {
            // Without a loaded user no request is made and a null response is reported
            val userModel = service.userModelLazy.value as UserAccount?
            val response = userModel?.let {
                // The loaded user's newUser value is sent along with orgId and the paging values,
                // each passed as given.
                service.getProfileEndPoint()?.fetchHighLights(
                    "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                    it.newUser,
                    orgId,
                    limit,
                    offset
                )
            }
            withContext(Dispatchers.Main) {
                highLightsResult.value = StatusResult(StatusResult.Status.SUCCESS, response, "")
            }
        }
    }


    val showCasesResult = MutableLiveData<StatusResult<Response<ShowCaseResponse>>>()
    private val showCasesErrorHandler = CoroutineExceptionHandler { _, exception ->
        showCasesResult.postValue(StatusResult(StatusResult.Status.ERROR, null, exception.message ?: ""))
    }

    /**
     * Unlike fetchHighLights, orgId may be null here and is passed to the endpoint as null.
     */
    fun fetchShowCases(
        orgId: String?,
        limit: Int?,
        offset: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO + showCasesErrorHandler) {
            // Same rule as fetchHighLights. With no loaded user, no request is made and SUCCESS is
            // published with a null response. A value of another type throws in the cast and is
            // reported as ERROR.
            val userModel = service.userModelLazy.value as UserAccount?
            val response = userModel?.let {
                service.getProfileEndPoint()?.fetchShowCases(
                    "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                    it.newUser,
                    orgId,
                    limit,
                    offset
                )
            }
            // The result is set on Main for the same reason as above, while errors from the cast
            // or the call are posted by showCasesErrorHandler.
            withContext(Dispatchers.Main) {
                showCasesResult.value = StatusResult(StatusResult.Status.SUCCESS, response, "")
            }
        }
    }
}
