/*
 * Fetches follow-status records for a username through the notify repository and emits one Result:
 * the first record on success, or a failure message.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import domain.model.LoggedInUserData
import domain.model.CheckFollowData
import com.prinoria.domain.repository.NotifyRepository
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<CheckFollowData>>.invokeStatus(
        notifyRepository: NotifyRepository,
        loggedInUserData: LoggedInUserData,
        username: String
    ) {
        try {
            val response = notifyRepository.checkFollowStatus(loggedInUserData, username)
            // A null list and an empty list both take the failure branch.
            if (!response.data.isNullOrEmpty()) {
                val user: CheckFollowData = response.data.first()
                // The record is stamped with the queried username before it is emitted.
                user.username = username
                emit(Result.OnSuccess(user))
            } else {
                emit(Result.OnFailure(response.message))
            }
        } catch (exception: Exception) {
            emit(Result.OnFailure(exception.localizedMessage))
        }
    }
