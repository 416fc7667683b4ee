package com.prinoria.domain.repository

import app.room.event.ResponseHolder
import com.prinoria.domain.model.LibRtOtherUserProfileData
import domain.model.CheckFollowData
import domain.model.LoggedInUserData

/**
 * The user service calls of the round table screens: follow, notify-me and profiles;
 * OnBoardingRepositoryImpl serves it over HTTP.
 */
interface NotifyRepository {
    suspend fun userFollowUnfollow(loggedInUserData: LoggedInUserData?, name: String, isUnfollow: Boolean): ResponseHolder<String>

    suspend fun notifyMe(loggedInUserData: LoggedInUserData?, rtId: String): ResponseHolder<List<String>>

    suspend fun checkFollowStatus(loggedInUserData: LoggedInUserData?, name: String): ResponseHolder<List<CheckFollowData>>

    suspend fun getOtherProfile(loggedInUserData: LoggedInUserData?, name: String): ResponseHolder<LibRtOtherUserProfileData>
}
