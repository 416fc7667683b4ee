/*
 * Follows or unfollows a user through the notify repository and emits the response message as
 * success or failure.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<String?>>.collectFollow(
    useCase: UserProfileUseCase,
    libRtLoggedInUserData: LoggedInUserData,
    username: String,
    isFollowing: Boolean,
) {
    try {
        val response = useCase.notifyRepository.userFollowUnfollow(libRtLoggedInUserData, username, isFollowing)
        // Only status 200 counts as success; any other value, such as 201 or 404, is emitted as a
        // failure carrying the same message.
        if (response.status == 200) {
            emit(Result.OnSuccess(response.message))
        } else {
            emit(Result.OnFailure(response.message))
        }
    } catch (e: Exception) {
        emit(Result.OnFailure(e.localizedMessage))
    }
}
