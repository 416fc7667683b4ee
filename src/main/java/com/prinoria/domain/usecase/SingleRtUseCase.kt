/*
 * Exposes four read calls on RoundTableRepository, each as a cold flow that runs its request on
 * every collection and emits a Result. Disclaimer, episodes and more-like-this treat null or empty
 * list data as failure and forward the reply's message, while sharing keeps only the first item of
 * the reply. Any exception becomes OnFailure carrying its localized message.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import com.prinoria.domain.repository.RoundTableRepository
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.flow

class SingleRtUseCase(private val roundTableRepository: RoundTableRepository) {

    operator fun invoke(libRtLoggedInUserData: LoggedInUserData) = flow {
        try {
            val response = roundTableRepository.getDisclaimer(libRtLoggedInUserData)
            if (response.data.isNullOrEmpty()) {
                emit(Result.OnFailure(response.message))
            } else {
                // toMutableList copies the disclaimer list, so collectors get a list they can
                // change without altering the one in the reply.
                emit(Result.OnSuccess(response.data.toMutableList()))
            }
        } catch (e: Exception) {
            emit(Result.OnFailure(e.localizedMessage))
        }
    }

    fun invokeEpisodes(libRtLoggedInUserData: LoggedInUserData, libRoundTableData: LibRoundTableData) = flow{
            try {
                val response = roundTableRepository.getEpisodes(libRtLoggedInUserData, libRoundTableData)
                if (response.data.isNullOrEmpty()) {
                    emit(Result.OnFailure(response.message))
                } else {
                    // Unlike invoke, the episode list is emitted as returned, without a mutable
                    // copy.
                    emit(Result.OnSuccess(response.data))
                }
            } catch (e: Exception) {
                emit(Result.OnFailure(e.localizedMessage))
            }

    }

    fun invokeMoreLikeThis(libRtLoggedInUserData: LoggedInUserData, libRoundTableData: LibRoundTableData) = flow{
        try {
            val response = roundTableRepository.getMoreLikeThis(libRtLoggedInUserData, libRoundTableData)
            if (response.data.isNullOrEmpty()) {
                emit(Result.OnFailure(response.message))
            } else {
                // Emitted as returned; a reply of zero items fails just like a null one.
                emit(Result.OnSuccess(response.data))
            }
        } catch (e: Exception) {
            emit(Result.OnFailure(e.localizedMessage))
        }

    }

    /** The round table's share link: the first ShareData of the reply; none is a failure. */
    fun invokeShare(libRtLoggedInUserData: LoggedInUserData?, roundTableId: String) = flow {
        try {
            // Only this method accepts a null user, passing it through to shareRoundTable
            // unchanged.
            val response = roundTableRepository.shareRoundTable(libRtLoggedInUserData, roundTableId)
            // firstOrNull yields null for both null and empty data, so for example data =
            // emptyList() emits OnFailure; items after the first are ignored.
            val link = response.data?.firstOrNull()
            if (link == null) {
                emit(Result.OnFailure(response.message))
            } else {
                emit(Result.OnSuccess(link))
            }
        } catch (e: Exception) {
            emit(Result.OnFailure(e.localizedMessage))
        }
    }
}
