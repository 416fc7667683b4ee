/*
 * Posts a raise-hand message with attached media of a given content type, then reports the
 * repository's response to a flow collector as success or failure.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import app.social.ContentType
import domain.model.MediaFile
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap

class PostRaiseHandImageFlow(
    private val raiseHandUseCase: RaiseHandUseCase,
    private val rtAccessToken: String,
    private val roundTableId: String,
    private val message: String,
    private val mediaFiles: HashMap<String, MediaFile>,
    private val libRtPostType: ContentType
) {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        try {
            val getResponse = raiseHandUseCase.goRoundTableRepository.raiseHandPostMedia(
                rtAccessToken,
                roundTableId,
                message,
                mediaFiles,
                libRtPostType
            )
            // Any non-null data counts as success, even an empty value, and null data emits the
            // response message as a failure.
            getResponse.data?.let { collector.emit(Result.OnSuccess(it)) } ?: kotlin.run {
                collector.emit(Result.OnFailure(getResponse.message))
            }
        } catch (e: Exception) {
            collector.emit(Result.OnFailure(e.localizedMessage))
        }
    }
}
