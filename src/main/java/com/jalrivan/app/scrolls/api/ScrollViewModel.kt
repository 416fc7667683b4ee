/*
 * Holds the LiveData that screens observe for scroll feeds, a shared post, and hashtag or location
 * pages, and fills it from ScrollsEndPoint requests made through the repository's data object. The
 * callback methods enqueue Retrofit calls and write their results inside the callbacks. The
 * coroutine methods launch in viewModelScope on Dispatchers.IO, await a suspend call, then switch
 * to Dispatchers.Main to set values. Each coroutine method is paired with a
 * CoroutineExceptionHandler field that sends thrown exceptions either to errorMessage as text or
 * to a StatusResult LiveData with status 2. Every request builds its bearer header from the stored
 * access token when it is made, so a newly saved token is used by the next call.
 */
package com.jalrivan.app.scrolls.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import handlers.AppEventHandler
import app.hashtag.HashTagsLocationPage
import app.hashtag.PostListResponse
import app.hashtag.ProfileScrollRequest
import app.hashtag.ShareScrollResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.request.HashTagBasedVideosRequest
import app.request.HashTagPageRequest
import app.request.LocationPageRequest
import app.request.LocationBasedVideosRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * scrollsRepository.data is cast to ScrollsEndPoint on every request. If it is another type, the
 * cast throws ClassCastException: directly to the caller in the callback methods, and into the
 * matching error handler in the coroutine methods.
 */
class ScrollViewModel(val scrollsRepository: AppEventHandler) : ViewModel() {
    /**
     * Each successful feed request replaces the whole value with a one-element list holding that
     * page's body, so observers see only the latest page, not an accumulated feed.
     */
    val scrolls = MutableLiveData<ArrayList<PostListResponse>>()
    val shareScroll = MutableLiveData<ShareScrollResponse>()
    /**
     * Shared failure sink for several methods. It holds the raw HTTP response text for non-200
     * replies, or the exception message, which becomes "null" through toString() when the message
     * is null.
     */
    val errorMessage = MutableLiveData<String>()

    /**
     * Only code 200 counts as success, so a 201 or 204 is reported through errorMessage like a
     * 4xx. The body is force-unwrapped, so a 200 with no body throws NullPointerException inside
     * onResponse.
     */
    fun getAllProfileScroll2(profileScrollRequest: ProfileScrollRequest, anonymous: Boolean) {
        (scrollsRepository.data as ScrollsEndPoint).getAllProfileScroll("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), anonymous, profileScrollRequest).enqueue(object :
            Callback<PostListResponse?> {
            override fun onResponse(call: Call<PostListResponse?>, response: retrofit2.Response<PostListResponse?>) {
                if (response.code() == 200) {
                    scrolls.value = arrayListOf(response.body()!!)
                } else {
                    // response.raw() is the OkHttp response, so the reported text is its summary
                    // (protocol, code, message, URL), not the server's error body.
                    errorMessage.value = response.raw().toString()
                }
            }
            override fun onFailure(call: Call<PostListResponse?>, t: Throwable) {
                errorMessage.value = t.message.toString()
            }
        })
    }

    fun getAllScroll2(scrollsRequest: ScrollsRequest,anonymous: Boolean) {
        (scrollsRepository.data as ScrollsEndPoint).getAllScroll("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),anonymous,scrollsRequest).enqueue(object : Callback<PostListResponse> {
            override fun onResponse(call: Call<PostListResponse>, response: Response<PostListResponse>) {
                if (response.code() == 200) {
                    scrolls.value = arrayListOf(response.body()!!)
                } else {
                    errorMessage.value = response.raw().toString()
                }
            }

            override fun onFailure(call: Call<PostListResponse>, t: Throwable) {
                errorMessage.value = t.message.toString()
            }
        })
    }

    /**
     * Writes to shareScroll rather than scrolls. Retrofit calls exactly one of the two callbacks
     * per call, so their order in this object does not matter.
     */
    fun getShareScroll2(postId: String, anonymous: Boolean) {
        (scrollsRepository.data as ScrollsEndPoint).getShareScroll("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),anonymous,postId).enqueue(object : Callback<ShareScrollResponse> {
            override fun onFailure(call: Call<ShareScrollResponse>, t: Throwable) {
                errorMessage.value = t.message.toString()
            }

            override fun onResponse(call: Call<ShareScrollResponse>, response: Response<ShareScrollResponse>) {
                if (response.code() == 200) {
                    shareScroll.value = response.body()!!
                } else {
                    errorMessage.value = response.raw().toString()
                }
            }
        })
    }

    // Status codes passed to StatusResult: 1 = success, 2 = error
    /**
     * Pages of hashtag or location videos for the scrolls feed: like getAllScroll2, a 200 reply
     * goes to scrolls and anything else, or a failure, to errorMessage.
     */
    private val scrollsErrorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // postValue is needed because the handler may run on the IO thread where the coroutine
        // failed, and setting value off the main thread throws.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errorMessage.postValue(exception.message.toString())
        }
    }

    /**
     * Must run on the main thread because it assigns value, which is why both callers wrap it in
     * withContext(Dispatchers.Main).
     */
    private fun postScrolls(response: Response<PostListResponse>) {
        if (response.code() == 200) {
            scrolls.value = arrayListOf(response.body()!!)
        } else {
            errorMessage.value = response.raw().toString()
        }
    }

    fun getAllHashTagBasedVideos2(isAnonymous: Boolean, hashTagBasedVideosRequest: HashTagBasedVideosRequest) {
        // A thrown exception from the network call skips postScrolls and reaches
        // scrollsErrorHandler. A non-200 reply returns normally and is reported by postScrolls.
        viewModelScope.launch(Dispatchers.IO + scrollsErrorHandler) {
            val response = (scrollsRepository.data as ScrollsEndPoint).getAllHashTagBasedVideos(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), isAnonymous, hashTagBasedVideosRequest
            )
            withContext(Dispatchers.Main) { postScrolls(response) }
        }
    }

    /**
     * Writes to the same scrolls LiveData as getAllHashTagBasedVideos2, so when both are in
     * flight, whichever finishes last wins.
     */
    fun getAllLocationBasedVideos2(isAnonymous: Boolean, locationBasedVideosRequest: LocationBasedVideosRequest) {
        viewModelScope.launch(Dispatchers.IO + scrollsErrorHandler) {
            val response = (scrollsRepository.data as ScrollsEndPoint).getAllLocationBasedVideos(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), isAnonymous, locationBasedVideosRequest
            )
            withContext(Dispatchers.Main) { postScrolls(response) }
        }
    }

    /**
     * Wraps the whole Retrofit Response from getHashTagPageInfo, so observers must check the HTTP
     * code themselves.
     */
    val hashTagVideos = MutableLiveData<StatusResult<Response<HashTagsLocationPage>>>()
    private val hashTagVideosErrorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Uses an empty message when the exception has none, where the errorMessage handlers
            // would produce "null".
            hashTagVideos.postValue(StatusResult(2, null, exception.message ?: ""))
        }
    }

    /**
     * Success goes to hashTagPage; HTTP errors and thrown exceptions go to errorMessage, the
     * latter through hashTagPageErrorHandler. That handler is declared further down, but it is
     * only read when this method runs, after construction.
     */
    fun getAllHashTagBasedVideos(isAnonymous: Boolean, hashTagBasedVideosRequest: HashTagBasedVideosRequest) {
        viewModelScope.launch(Dispatchers.IO + hashTagPageErrorHandler) {
            val response = (scrollsRepository.data as ScrollsEndPoint).
            getAllHashTagBasedVideos("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),isAnonymous,hashTagBasedVideosRequest)
            withContext(Dispatchers.Main) {
                // A 200 with a null body throws inside withContext, which propagates to the
                // launched coroutine and is reported by hashTagPageErrorHandler.
                if (response.code() == 200) hashTagPage.value = arrayListOf(response.body()!!)
                else errorMessage.value = response.raw().toString()
            }
        }
    }

    /**
     * Within this class only locationVideosErrorHandler writes it, always with status 2 and a null
     * payload.
     */
    val locationVideos = MutableLiveData<StatusResult<Response<HashTagsLocationPage>>>()
    private val locationVideosErrorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            locationVideos.postValue(StatusResult(2, null, exception.message ?: ""))
        }
    }

    /** The location page's info, posted to locationVideos by LocationPageInfoLambda. */
    fun fetchLocationVideo(isAnonymous: Boolean, locationPageRequest: LocationPageRequest) {
        viewModelScope.launch(Dispatchers.IO + locationVideosErrorHandler) {
            // The lambda object is built with this view model, the flag and the request, then
            // invoked at once with (). It runs on the IO dispatcher, so anything it throws reaches
            // locationVideosErrorHandler.
            LocationPageInfoLambda(this@ScrollViewModel, isAnonymous, locationPageRequest)()
        }
    }

    fun getAllLocationBasedVideos(isAnonymous: Boolean, locationBasedVideosRequest: LocationBasedVideosRequest) {
        // Mirrors getAllHashTagBasedVideos: a 200 replaces locationPage with a one-element list,
        // and other codes and thrown exceptions end up in errorMessage.
        viewModelScope.launch(Dispatchers.IO + locationPageErrorHandler) {
            val response = (scrollsRepository.data as ScrollsEndPoint).getAllLocationBasedVideos("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),isAnonymous,locationBasedVideosRequest)
            withContext(Dispatchers.Main) {
                if (response.code() == 200) locationPage.value = arrayListOf(response.body()!!)
                else errorMessage.value = response.raw().toString()
            }
        }
    }
    val hashTagPage = MutableLiveData<ArrayList<PostListResponse>>()
    private val hashTagPageErrorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errorMessage.postValue(exception.message.toString())
        }
    }
    /**
     * Results go to hashTagVideos, not errorMessage. A thrown exception yields StatusResult(2,
     * null, message), while any reply, whatever its code, yields status 1 with the raw Response.
     */
    fun getHashTagPageInfo(isAnonymous: Boolean, hashTagPageRequest: HashTagPageRequest) {
        viewModelScope.launch(Dispatchers.IO + hashTagVideosErrorHandler) {
            val response = (scrollsRepository.data as ScrollsEndPoint).
            getHashTagPageInfo("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),isAnonymous,hashTagPageRequest)
            withContext(Dispatchers.Main) {
                // Because this uses postValue, the value is delivered on a later main-loop pass
                // rather than immediately, even though this block already runs on Main.
                hashTagVideos.postValue(StatusResult(1, response, ""))
            }
        }
    }

    val locationPage = MutableLiveData<ArrayList<PostListResponse>>()
    private val locationPageErrorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Routes failures the same way as scrollsErrorHandler and hashTagPageErrorHandler, as
            // plain text in errorMessage, so locationPage keeps its previous value when a request
            // fails.
            errorMessage.postValue(exception.message.toString())
        }
    }
}
