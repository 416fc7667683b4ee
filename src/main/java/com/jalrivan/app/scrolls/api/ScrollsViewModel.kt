/*
 * Sends the scrolls requests for posting, deleting, commenting, liking and video upload, and
 * builds the JSON and multipart pieces those uploads need. Each method enqueues a Retrofit call
 * and returns at once; the callbacks publish results with postValue, so observers get them on the
 * main thread whichever thread the reply arrives on. The inline callbacks, DeletePostCallback and
 * PostMediaCallback all report failures into the one errorLiveData, so that field alone does not
 * show which call failed. The two nested handlers turn uncaught coroutine exceptions into status
 * results, and the companion builds request parts without touching any instance state.
 */
package com.jalrivan.app.scrolls.api

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.hashtag.FollowLocationResponse
import app.util3.AppHelper
import api.model.K3PostModel
import com.google.gson.JsonObject
import com.jalrivan.app.api.post.LikePostResponse
import com.jalrivan.app.api.post.MediaUploadRequest
import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.post.PostRequest
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.views.snippet.SnippetActionRequest
import handlers.AppEventHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Each call casts scrollsRepository.data to ScrollsEndPoint and sends "Bearer " plus the
 * stored ACCESS_TOKEN. Results arrive through the ...LiveData fields below, not as return values.
 */
class ScrollsViewModel(val scrollsRepository: AppEventHandler) : ViewModel() {
    val feedLiveData = MutableLiveData<FollowLocationResponse>()
    val postResultLiveData = MutableLiveData<LikePostResponse>()
    val stateLiveData = MutableLiveData<K3PostModel>()
    /**
     * Nullable because PostMediaCallback and postText post the body as it is, and a successful
     * reply may have none.
     */
    val postResponseLiveData = MutableLiveData<JsonObject?>()
    val errorLiveData = MutableLiveData<String>()
    val deleteResponseLiveData = MutableLiveData<JsonObject>()
    val uploadLiveData = MutableLiveData<StatusResult<Response<JsonObject>>>()
    /**
     * A coroutine launched with this element in its context has its uncaught exceptions posted to
     * uploadLiveData instead of reaching the default handler.
     */
    val uploadErrorHandler = UploadErrorHandler()
    val k3LiveData = MutableLiveData<StatusResult<Response<JsonObject>>>()
    val k3ErrorHandler = K3ErrorHandler()

    /**
     * Inner so it can reach uploadLiveData; its key is CoroutineExceptionHandler, so adding it to
     * a context replaces any other exception handler there.
     */
    inner class UploadErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // An exception without a message is reported with an empty string.
            uploadLiveData.postValue(StatusResult(2, null, exception.message ?: ""))
        }
    }

    /**
     * Same pattern as UploadErrorHandler, but it reports into k3LiveData.
     */
    inner class K3ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            k3LiveData.postValue(StatusResult(2, null, exception.message ?: ""))
        }
    }

    /**
     * Functions to manage API calls.
     */
    fun deletePost(postId: String?, type: String?) {
        (scrollsRepository.data as ScrollsEndPoint).doDeletePost(postId,"Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",type, "DELETE").enqueue(
            DeletePostCallback(this))
    }

    /**
     * The request's form fields, the given media parts and the device info go out in one call, and
     * PostMediaCallback reports the result.
     */
    fun postMedia(uploadRequest: MediaUploadRequest,mediaArray: ArrayList<MultipartBody.Part>) {
        (scrollsRepository.data as ScrollsEndPoint).doPostMedia("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",uploadRequest.toFormBody(),mediaArray,
            AppHelper.createDeviceInfo("",false)).enqueue(PostMediaCallback(this))
    }

    /**
     * Same endpoint use as postMedia but without media parts; the inline callback behaves like
     * PostMediaCallback.
     */
    fun postText(uploadRequest: MediaUploadRequest) {
        (scrollsRepository.data as ScrollsEndPoint).doPostText("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",uploadRequest.toFormBody(), AppHelper.createDeviceInfo("",false)).enqueue(object: Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    postResponseLiveData.postValue(response.body())
                } else {
                    errorLiveData.postValue(response.raw().toString())
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                errorLiveData.postValue(t.message.toString())
            }

        })
    }

    /**
     * Takes page before pageSize and sends them in that order after the post id; LocationCallback
     * handles the reply.
     */
    fun fetchComments(page: Int, pageSize: Int, postID: String) {
        (scrollsRepository.data as ScrollsEndPoint).getCommentList("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", postID, page, pageSize)
            .enqueue(LocationCallback(this))
    }

    fun likeOrDislikeSnippet(actionRequest: SnippetActionRequest,postId: String,type: String) {
        (scrollsRepository.data as ScrollsEndPoint).performLikeDisLikeOnSnippet("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",actionRequest,postId,type).enqueue(
        object: Callback<LikePostResponse> {
            override fun onResponse(call: Call<LikePostResponse>, response: Response<LikePostResponse>) {
                if (response.isSuccessful) {
                    val jsonResponse = response.body()
                    // A successful reply must carry a body, or the !! throws inside the callback.
                    postResultLiveData.postValue(jsonResponse!!)
                } else {
                    errorLiveData.postValue(response.raw().toString())
                }
            }

            override fun onFailure(call: Call<LikePostResponse>, t: Throwable) {
                errorLiveData.postValue(t.message.toString())
            }

        })
    }

    /** The comments of the open post, one page per getComments call. */
    val dataLoaded = MutableLiveData<List<Post>>()
    /** The new like count of the comment liked or disliked last. */
    val addOrRemoveCommentData = MutableLiveData<Int>()
    /** The server's reply to the comment sent last (null body on an empty reply). */
    val commentsResponseModel = MutableLiveData<JsonObject?>()

    /**
     * The parameter order is pageSize then page, the reverse of fetchComments; a 2xx reply with no
     * body or no data posts an empty list.
     */
    fun getComments(pageSize: Int, page: Int, postId: String) {
        (scrollsRepository.data as ScrollsEndPoint).getComments("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", postId, page, pageSize)
            .enqueue(object : Callback<ApiResponse<Post>> {
                override fun onResponse(call: Call<ApiResponse<Post>>, response: Response<ApiResponse<Post>>) {
                    if (response.isSuccessful) dataLoaded.postValue(response.body()?.data.orEmpty())
                    else errorLiveData.postValue(response.raw().toString())
                }

                override fun onFailure(call: Call<ApiResponse<Post>>, t: Throwable) {
                    errorLiveData.postValue(t.message.toString())
                }
            })
    }

    /** Sends [text] as a [type] (COMMENT) under the post [postId]; [taggedUsers] go as its usernames. */
    fun comment(postId: String, text: String, parentType: String, taggedUsers: ArrayList<String>, location: String, type: String, isDraft: Boolean) {
        // The comment is wrapped in a MediaUploadRequest with an empty media list, so it travels
        // through the same text-post endpoint that postText uses.
        val request = PostRequest()
        request.postId = postId
        request.text = text
        request.parentType = parentType
        request.type = type
        // Tagged users are joined with commas, so ana and bo become ana,bo; an empty list leaves
        // usernames unset.
        if (taggedUsers.isNotEmpty()) request.setUsernames(taggedUsers.joinToString(","))
        (scrollsRepository.data as ScrollsEndPoint).doPostText("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
            MediaUploadRequest(ArrayList(), request).toFormBody(), AppHelper.createDeviceInfo("", false)).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) commentsResponseModel.postValue(response.body())
                else errorLiveData.postValue(response.raw().toString())
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                errorLiveData.postValue(t.message.toString())
            }
        })
    }

    /** Likes or dislikes ([type]) a comment of [postId]; its new like count goes to addOrRemoveCommentData. */
    fun likeOrDisLikeScrolls(actionRequest: SnippetActionRequest, postId: String, type: String) {
        (scrollsRepository.data as ScrollsEndPoint).performLikeDisLikeOnSnippet("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}", actionRequest, postId, type)
            .enqueue(object : Callback<LikePostResponse> {
                override fun onResponse(call: Call<LikePostResponse>, response: Response<LikePostResponse>) {
                    // The else branch covers a non-2xx reply and also a 2xx reply whose body, data
                    // or likes is null; both post the raw response description.
                    val likes = response.body()?.data?.likes
                    if (response.isSuccessful && likes != null) addOrRemoveCommentData.postValue(likes)
                    else errorLiveData.postValue(response.raw().toString())
                }

                override fun onFailure(call: Call<LikePostResponse>, t: Throwable) {
                    errorLiveData.postValue(t.message.toString())
                }
            })
    }

    /**
     * Function to upload video with metadata
     */
    fun uploadK3Video(videoFilePath: String,messageBody: JSONObject) {
        // The metadata JSON is sent as its own part typed application/json.
        val jsonMediaType = "application/json".toMediaTypeOrNull()
        val jsonRequestBody = messageBody.toString().toRequestBody(jsonMediaType)

        val requestFile = File(videoFilePath)
        // The file is always typed video/mp4 whatever its extension, and its part is named video
        // with the file's own name.
        val requestBody = requestFile.asRequestBody("video/mp4".toMediaTypeOrNull())
        val videoPart = MultipartBody.Part.createFormData("video", requestFile.name, requestBody)

        val mediaArray = ArrayList<MultipartBody.Part>()
        mediaArray.add(videoPart)

        val accessToken = "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}"
        // Here the device info goes as its toString() text, while the other calls pass the object;
        // HashtagCallback handles the reply.
        val response = (scrollsRepository.data as ScrollsEndPoint).uploadK3Video(accessToken,jsonRequestBody,AppHelper.createDeviceInfo("",false).toString(),mediaArray)
        response.enqueue(HashtagCallback(this))
    }

    /** The upload part of the file at [filePath] (see the companion's createMediaPart). */
    @JvmName("mediaPartOf")
    fun createMediaPart(filePath: String): MultipartBody.Part = Companion.createMediaPart(filePath)

    companion object {
        @JvmStatic
        fun createMediaPart(filePath: String): MultipartBody.Part {
            // Shared by the instance method and Java callers through @JvmStatic.
            val file = File(filePath)
            // When the guessed MIME type does not parse, toMediaTypeOrNull yields null and the
            // part is sent without a content type; the part is always named uploads.
            val mimeType = MediaUploadRequest.guessMimeType(filePath)

            return MultipartBody.Part.createFormData(
                "uploads",
                file.name,
                file.asRequestBody(mimeType.toMediaTypeOrNull())
            )
        }

        @JvmStatic
        fun buildSimplePostJson(type: String, totalDuration: String, desc: String, categoryName: String): JSONObject {
            // Every array field holds one string; a totalDuration of 15 gives start ["0"], end
            // ["15"] and duration ["15"].
            val startDuration = JSONArray().put("0")
            val endDuration = JSONArray().put(totalDuration)
            val duration = JSONArray().put(totalDuration)
            // Trim and is_recorded are sent as the strings true and false inside one-element
            // arrays, not as JSON booleans.
            val trimArray = JSONArray().put("true")
            val isRecordedArray = JSONArray().put("false")

            val fileType = JSONArray().put("VIDEO")

            return JSONObject().apply {
                put("type", type)
                put("media_type", "VIDEO")
                put("text", desc)
                put("file_type", fileType)
                put("start_duration", startDuration)
                put("end_duration", endDuration)
                put("duration", duration)
                put("trim", trimArray)
                put("is_recorded", isRecordedArray)
                put("category", categoryName)
            }
        }

        @JvmStatic
        fun buildPostJson(type: String?,totalDuration: String,mentionUserID: String,hashTagsList: ArrayList<String>,stateName: String,desc: String,nonExistingUser: String,contactNo: String,categoryName: String): JSONObject {
            val hashTags = JSONArray()
            val startDuration = JSONArray().put("0")
            val endDuration = JSONArray().put(totalDuration)
            val duration = JSONArray().put(totalDuration)
            val withUserName = JSONArray()
            // An empty mentionUserID leaves with_username as an empty array.
            if (mentionUserID.isNotEmpty())
                withUserName.put(mentionUserID)
            val location = JSONArray()

            // The location array stays empty for a blank state or the Add Location placeholder;
            // otherwise it holds one object such as {"state": "Kerala"}.
            if (stateName.isNotEmpty() && stateName != "Add Location") {
                val stateJsonObject = JSONObject()
                stateJsonObject.put("state", stateName)
                location.put(stateJsonObject)
            }

            val trimArray = JSONArray().put("true")
            val isRecordedArray = JSONArray().put("false")

            val fileType = JSONArray().put("VIDEO")

            // Add the string values to the JSONArray
            hashTagsList.forEach { fruit ->
                if (fruit.startsWith("#"))
                    // A tag that already starts with # is kept as it is and any other tag gets one
                    // prefixed, so travel and #food become #travel and #food; duplicates are kept.
                    hashTags.put(fruit)
                else
                    hashTags.put("#$fruit")
            }

            return JSONObject().apply {
                // A null type leaves the key out, because JSONObject.put with a null value removes
                // the mapping.
                put("type", type)
                put("media_type", "VIDEO")
                put("text", desc)
                put("hash_tags", hashTags)
                put("file_type", fileType)
                put("start_duration", startDuration)
                put("end_duration", endDuration)
                put("duration", duration)
                put("trim", trimArray)
                put("is_recorded", isRecordedArray)
                // Unlike buildSimplePostJson, this payload also carries a fixed version of v1 and
                // the hashtag, mention, location and contact fields.
                put("version", "v1")
                put("with_username", withUserName)
                put("location", location)
                put("non_existing_user", nonExistingUser)
                put("contact_no", contactNo)
                put("category", categoryName)
            }
        }

    }
}
