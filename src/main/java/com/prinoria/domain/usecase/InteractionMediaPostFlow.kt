/*
 * Posts a message with one media file to a round table through the repository and reports the
 * outcome to the collector as a Result.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import app.social.ContentType
import domain.model.MediaFile
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Any?>>.collectMediaPost(
    useCase: InteractionUseCase,
    rtAccessToken: String,
    roundTableId: String,
    message: String,
    libRtMediaFile: MediaFile,
    parentPostId: String,
    libRtPostType: ContentType,
) {
    try {
        val response = useCase.goRoundTableRepository.interactionPostDocument(
            rtAccessToken, roundTableId, message, libRtMediaFile, parentPostId, libRtPostType
        )
        // Non-null data becomes success; null data falls back to the response's message as the
        // failure reason.
        response.data?.let { emit(Result.OnSuccess(it)) } ?: emit(Result.OnFailure(response.message))
    } catch (e: Exception) {
        // Exceptions are caught and emitted as a failure carrying the localized message.
        emit(Result.OnFailure(e.localizedMessage))
    }
}
