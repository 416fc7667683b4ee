package com.prinoria.domain.usecase

import app.room.event.Result
import com.prinoria.domain.model.LibRtOtherUserProfileData
import com.prinoria.domain.repository.NotifyRepository
import domain.model.CheckFollowData
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The user profile calls of the round table screens: follow/unfollow, follow status and another
 * user's profile; each request runs in the flow the caller collects.
 */
class UserProfileUseCase(val notifyRepository: NotifyRepository) {

    fun invokeFollowContinuation(
        loggedInUserData: LoggedInUserData,
        username: String,
        isFollowing: Boolean
    ): Flow<Result<String?>> = flow { collectFollow(this@UserProfileUseCase, loggedInUserData, username, isFollowing) }

    fun invokeStatusContinuation(
        loggedInUserData: LoggedInUserData,
        username: String
    ): Flow<Result<CheckFollowData>> = flow { invokeStatus(notifyRepository, loggedInUserData, username) }

    fun invokeProfileContinuation(
        loggedInUserData: LoggedInUserData,
        username: String
    ): Flow<Result<LibRtOtherUserProfileData>> = flow { collectLogin(this@UserProfileUseCase, loggedInUserData, username) }
}
