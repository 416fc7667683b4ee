package com.jalrivan.app.views.homenew.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jalrivan.app.api.TimeLineResponse
import com.jalrivan.app.api.post.LikePostResponse
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import retrofit2.Response
import home.timeline.TimelineEndPointsHolder

class TimeLineViewModel : ViewModel() {

    val repository: TimelineEndPointsHolder by lazy { TimelineEndPointsHolder() }
    val timelineData = MutableLiveData<StatusResult<Response<TimeLineResponse>>>()

    fun fetchPosts(url: String, body: JsonObject?) {
        // The request runs on IO. setValue must run on the main thread, hence the withContext
        // below.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The supervisor scope keeps a failed request from failing this coroutine too, which
                // would reach the thread's uncaught exception handler.
                supervisorScope {
                    // Make an API call in the background
                    val result = async {
                        // If primaryEndPoints has no value, response is null and is still published
                        // with status 1.
                        val response = repository.primaryEndPoints.value?.fetchPosts(
                            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                            body,
                            url
                        )

                        withContext(Dispatchers.Main) {
                          timelineData.setValue(StatusResult(1, response, ""))
                        }
                    }
                    // await rethrows failures from the async block into the catch below. There they
                    // are published with status 2, so the screen stops waiting.
                    result.await()
                }

            } catch (e: Exception) {
                // Handle the exception here
                e.printStackTrace()
                timelineData.postValue(StatusResult(StatusResult.Status.ERROR, null, e.message ?: ""))
            }
        }
    }

    private val _showPageShimmer = MutableLiveData<Boolean>()


    val likeResult = MutableLiveData<StatusResult<Response<LikePostResponse>>>()
    fun likePost(postId: String, type: String, body: JsonObject) {
        // viewModelScope launches on Dispatchers.Main.immediate unless told otherwise.
        viewModelScope.launch {
            try {
                // For example, postId "42" and type "LIKE" give .../api/post/42/LIKE.
                val APIEndPoint = "https://node.app.example/api/post/$postId/$type"
                val response = repository.primaryEndPoints.value?.likePost(
                    "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", body, APIEndPoint
                )

                try {
                    withContext(Dispatchers.Main) {
                        likeResult.setValue(StatusResult(1,
                            response, ""))
                    }
                } catch (e: Exception) {
                    // Handle the exception here
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                // Handle exceptions
                e.printStackTrace()
            }
        }
    }
}
