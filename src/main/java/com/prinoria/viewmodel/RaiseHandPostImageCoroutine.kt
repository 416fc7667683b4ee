package com.prinoria.viewmodel

import app.room.event.Result
import app.social.ContentType
import domain.model.MediaFile
import com.prinoria.domain.usecase.PostRaiseHandImageFlow
import kotlinx.coroutines.flow.flow

/**
 * Creates a one-shot flow that fires the raise-hand-image usecase and collects its result.
 */
suspend fun RoundTableViewModel.raiseHandPostImage(
    roundTableId: String,
    message: String,
    mediaFiles: HashMap<String, MediaFile>,
    libRtPostType: ContentType
) {
    // The flow is cold: the usecase runs only once collect starts, and nothing here catches its
    // exceptions.
    val postFlow = flow<Result<*>> { PostRaiseHandImageFlow(postUseCase, userId, roundTableId, message, mediaFiles, libRtPostType)(this) }
    postFlow.collect(RaiseHandPostImageCollector(this, roundTableId, mediaFiles, libRtPostType))
}
