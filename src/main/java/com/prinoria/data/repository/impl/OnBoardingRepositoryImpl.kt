/*
 * Implements NotifyRepository over a single injected Ktor HttpClient, calling onboarding endpoints
 * to follow or unfollow users, request notifications, check follow status and fetch other users'
 * profiles. Every request carries the logged-in user's access token in a Bearer Authorization
 * header, and every response body is decoded straight into a ResponseHolder of the method's result
 * type. Exceptions from the request or from decoding are not caught here and reach the caller.
 */
package com.prinoria.data.repository.impl

import domain.model.CheckFollowData
import com.prinoria.domain.model.LibRtOtherUserProfileData
import domain.model.LoggedInUserData
import app.room.event.ResponseHolder
import com.prinoria.domain.repository.NotifyRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class OnBoardingRepositoryImpl(private val httpClient: HttpClient) : NotifyRepository {


    override suspend fun userFollowUnfollow(
        loggedInUserData: LoggedInUserData?,
        name: String,
        isUnfollow: Boolean
    ): ResponseHolder<String> {
        val response = httpClient.post("https://useronboarding.example/user/follow-friends/") {
            header("Authorization", "Bearer ${loggedInUserData?.accessToken}")
            setBody(buildJsonObject {
                put("handle", name)
                // The isUnfollow flag picks the type field: true sends "unfollow", false sends
                // "follow". The handle is sent as given.
                put("type", if (isUnfollow) "unfollow" else "follow")
            })
        }
        // If the response cannot be decoded as ResponseHolder<String>, body() throws instead of
        // returning.
        val body = response.body<ResponseHolder<String>>()
        return body

    }

    override suspend fun notifyMe(
        loggedInUserData: LoggedInUserData?,
        rtId: String
    ): ResponseHolder<List<String>> {
        val response = httpClient.post("https://useronboarding.example/notifications/notify-me") {
            header(HttpHeaders.Authorization, "Bearer ${loggedInUserData?.accessToken}")
            setBody(buildJsonObject {
                // The request body carries only rt_id. The user is known to the request only
                // through the header.
                put("rt_id", rtId)
            })
        }
        val body = response.body<ResponseHolder<List<String>>>()
        return body
    }

    override suspend fun checkFollowStatus(
        loggedInUserData: LoggedInUserData?,
        name: String
    ): ResponseHolder<List<CheckFollowData>> {
        val response =
            httpClient.post("https://useronboarding.example/user/check_follower_following/") {
                header("Authorization", "Bearer ${loggedInUserData?.accessToken}")
                setBody(buildJsonObject {
                    // The lookup key is sent as user_name, unlike the follow call, which sends
                    // handle.
                    put("user_name", name)
                })
            }
        val body = response.body<ResponseHolder<List<CheckFollowData>>>()
        return body
    }

    override suspend fun getOtherProfile(
        loggedInUserData: LoggedInUserData?,
        name: String
    ): ResponseHolder<LibRtOtherUserProfileData> {
        // A user whose isAnonymousUser is true gets the anonymous endpoint. A null user or a
        // non-anonymous one gets the v2.1 endpoint. The name is appended to the query string as
        // given.
        var baseUrl = if (loggedInUserData?.isAnonymousUser == true)
            "https://useronboarding.example/user/anonymous/other-user-profile/?username=" + "$name"
         else "https://useronboarding.example/user/v2.1/other-user-profile?username=" + "$name"
        val response =
            httpClient.get(baseUrl) {
                // Both endpoint branches send the same Bearer header, including for anonymous
                // users.
                header("Authorization", "Bearer ${loggedInUserData?.accessToken}")
            }
        val body = response.body<ResponseHolder<LibRtOtherUserProfileData>>()
        return body
    }


}
