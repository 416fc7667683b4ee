package repository

import app.dispatch2.AnalyticsTracker
import app.util3.AppHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import model.ApiResponse
import useraction.UserActionResponse

/**
 * The repository of actions on other users: block, unblock, mute and unmute, sent to the
 * user-action API with the stored access token. One instance serves the whole app.
 */
class AppInitializer private constructor() {

    interface UserActionApi {
        @POST("user/user-action/")
        @FormUrlEncoded
        @Headers("device-type: android")
        fun userAction(
            @Header("Authorization") token: String,
            @Field("handle") handle: String,
            @Field("type") type: String
        ): Call<UserActionResponse>

        /** The same request for callers that only log the answer. */
        @POST("user/user-action/")
        @FormUrlEncoded
        @Headers("device-type: android")
        fun userActionRaw(
            @Header("Authorization") token: String,
            @Field("handle") handle: String,
            @Field("type") type: String
        ): Call<Any>

        /** The same request for callers that read the answer's status. */
        @POST("user/user-action/")
        @FormUrlEncoded
        @Headers("device-type: android")
        fun userActionStatus(
            @Header("Authorization") token: String,
            @Field("handle") handle: String,
            @Field("type") type: String
        ): Call<ApiResponse>
    }

    /** Sends the action type for the user whose handle is given; the answer carries its status. */
    fun userAction(handle: String, type: String): Call<ApiResponse> =
        service().userActionStatus("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), handle, type)

    /** Sends the action type for the user whose handle is given; the answer is left unparsed. */
    fun updateUserAction(handle: String, type: String): Call<Any> =
        service().userActionRaw("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), handle, type)

    companion object {
        private val shared: AppInitializer by lazy { AppInitializer() }

        @JvmStatic
        fun getInstance(): AppInitializer = shared

        /** Sends the action type (block, unblock, mute, unmute) for the user whose handle is targetId. */
        @JvmStatic
        fun performUserAction(targetId: String, type: String): Call<UserActionResponse> =
            service().userAction("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), targetId, type)

        private fun service(): UserActionApi = AnalyticsTracker.createService(
            AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), UserActionApi::class.java
        )
    }
}
