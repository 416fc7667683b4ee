/*
 * Posts a message with media files keyed in a map to a round table through the repository's
 * image-post call and emits the outcome as a Result.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import app.social.ContentType
import domain.model.MediaFile
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Any?>>.collectPostCreate(
    useCase: InteractionUseCase,
    rtAccessToken: String,
    roundTableId: String,
    message: String,
    mediaPath: HashMap<String, MediaFile>,
    parentPostId: String,
    libRtPostType: ContentType,
) {
    try {
        val response = useCase.goRoundTableRepository.interactionPostImage(
            rtAccessToken, roundTableId, message, mediaPath, parentPostId, libRtPostType
        )
        // Success needs non-null data; otherwise the response message becomes the failure.
        response.data?.let { emit(Result.OnSuccess(it)) } ?: emit(Result.OnFailure(response.message))
    } catch (e: Exception) {
        // Exceptions from the call are turned into a failure with the localized message instead of
        // propagating.
        emit(Result.OnFailure(e.localizedMessage))
    }
}
