/*
 * Loads another user's profile by username on behalf of the logged-in user and emits it as a
 * Result.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import com.prinoria.domain.model.LibRtOtherUserProfileData
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<LibRtOtherUserProfileData>>.collectLogin(
    useCase: UserProfileUseCase,
    libRtLoggedInUserData: LoggedInUserData,
    username: String,
) {
    try {
        val response = useCase.notifyRepository.getOtherProfile(libRtLoggedInUserData,username)
        // Null data yields failure with the response message; thrown exceptions below yield
        // failure with their localized message.
        response.data?.let { emit(Result.OnSuccess(it)) } ?: emit(Result.OnFailure(response.message))
    } catch (e: Exception) {
        emit(Result.OnFailure(e.localizedMessage))
    }
}
