package com.jalrivan.app.roundtable

import app.category.RoundTablesResponse
import app.responses.BaseResponse
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The suspend calls of [RoundTableEndPoint], declared in Kotlin so that coroutine callers can call
 * them directly. RoundTableEndPoint extends this interface, so Retrofit serves them with the rest.
 */
interface RoundTableSuspendCalls {

    /** A null anonymous header is omitted rather than sent. */
    @POST("round-table/v1/rt-details-page/topic-based-rt")
    suspend fun fetchMoreLikeThis(
        @Header("Authorization") authorization: String?,
        @Header("X-API-Anonymous") anonymous: Boolean?,
        @Body body: JsonObject
    ): Response<RoundTablesResponse>

    /** Same shape as fetchMoreLikeThis, on the same-owner route. */
    @POST("round-table/v1/rt-details-page/same-owner-rt")
    suspend fun fetchAllEpisodesOfRt(
        @Header("Authorization") authorization: String?,
        @Header("X-API-Anonymous") anonymous: Boolean?,
        @Body body: JsonObject
    ): Response<RoundTablesResponse>

    /** Call on a caller-supplied URL; a null file part is skipped. */
    @Multipart
    @PUT
    @Headers("device-type: android")
    suspend fun editRecordingRtMedia(
        @Header("Authorization") token: String?,
        @Url url: String,
        @Part("data") metaData: RequestBody,
        @Part mFile: MultipartBody.Part?
    ): Response<BaseResponse>

    /** A null anonymous header or a null query is omitted. */
    @GET("round-table/v2/search-roundtable")
    suspend fun getSearchedRTData(
        @Header("Authorization") authorization: String?,
        @Header("X-API-Anonymous") anonymous: Boolean?,
        @Query("query") query: String?
    ): Response<RoundTablesResponse>
}
